/*
 * Maps color resource names to the int ids Android resource lookups take; each value is
 * 0x7F06xxxx, e.g. wowhite 2131099648 = 0x7F060000, with entries running 0 to 8.
 */
package com.talletia.modp.flashtransfer;

public final class R$color {
	public static final int alpha_00 = 2131099653;
	public static final int app_sort_textcolor = 2131099656;
	public static final int fsend_color_gray = 2131099652;
	public static final int text_color_black = 2131099651;
	public static final int transparent = 2131099649;
	public static final int transparent_background = 2131099650;
	public static final int valronor_prefecture_brandstore_textcolor = 2131099654;
	public static final int valronor_prefecture_promotion_textcolor = 2131099655;
	public static final int wowhite = 2131099648;
}
