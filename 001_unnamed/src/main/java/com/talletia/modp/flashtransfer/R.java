package com.talletia.modp.flashtransfer;

public final class R {
}
