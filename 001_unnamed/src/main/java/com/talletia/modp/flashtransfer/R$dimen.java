/*
 * Maps dimension resource names to int ids of the form 0x7F07xxxx; the ten fields take entries 0
 * through 9, from title_textview_size 2131165184 up to fsend_app_item 2131165193.
 */
package com.talletia.modp.flashtransfer;

public final class R$dimen {
  public static final int app_listview_category_textview_size = 2131165187;
  public static final int app_listview_download_textview_size = 2131165188;
  public static final int app_listview_name_textview_size = 2131165186;
  public static final int flowpan_textview_size = 2131165185;
  /**
   * Same name as R$layout.fsend_app_item but value 0x7F070009, not 0x7F030015.
   */
  public static final int fsend_app_item = 2131165193;
  public static final int fsend_gallery_spacing = 2131165190;
  public static final int fsend_users_layout_left = 2131165191;
  public static final int fsend_users_layout_right = 2131165192;
  public static final int gallery_item_width = 2131165189;
  public static final int title_textview_size = 2131165184;
}
