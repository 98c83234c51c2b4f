package com.talletia.modp.flashtransfer.download;

/**
 * Callbacks of one file download from the other phone's server (HttpProcess.get), each with the
 * caller's history id.
 */
public interface DownloadListener {

    void downloadbegin(String historyId);

    /** Progress: the bytes written so far to savePath. */
    void download(String historyId, String savePath, int size);

    /** Always the last call; reported is true when the last bytes written were already reported. */
    void downloaddone(String historyId, boolean reported);

    void downloadfailure(String historyId);
}
