/*
 * Maps string resource names to int ids of the form 0x7F08xxxx; the 27 fields take every value
 * from hello 2131230720 (0x7F080000) to fsend_select_tip 2131230746 (0x7F08001A) exactly once.
 */
package com.talletia.modp.flashtransfer;

public final class R$string {
  public static final int app_name = 2131230721;
  public static final int fsend_app_list = 2131230734;
  public static final int fsend_close = 2131230729;
  public static final int fsend_connecteach = 2131230736;
  public static final int fsend_delete = 2131230743;
  public static final int fsend_delete_message_tip = 2131230745;
  public static final int fsend_delete_title_tip = 2131230744;
  public static final int fsend_description = 2131230724;
  /**
   * fsend_description1 to fsend_description4 run consecutively from 2131230725, right after
   * fsend_description at 2131230724.
   */
  public static final int fsend_description1 = 2131230725;
  public static final int fsend_description2 = 2131230726;
  public static final int fsend_description3 = 2131230727;
  public static final int fsend_description4 = 2131230728;
  public static final int fsend_history_item = 2131230735;
  public static final int fsend_historyitem1_text = 2131230739;
  public static final int fsend_historyitem2_text = 2131230740;
  public static final int fsend_icon_text = 2131230741;
  public static final int fsend_link_add = 2131230731;
  public static final int fsend_link_create = 2131230730;
  public static final int fsend_name_text = 2131230742;
  public static final int fsend_select = 2131230732;
  public static final int fsend_select_tip = 2131230746;
  public static final int fsend_selecticon = 2131230737;
  public static final int fsend_selecticon_sure = 2131230738;
  /**
   * fsend_title here (2131230723) is not R$id.fsend_title (2131427459): same name, type byte 08
   * against 0B, so a view id cannot be passed where a string id is expected.
   */
  public static final int fsend_title = 2131230723;
  public static final int fsend_wait_tip = 2131230733;
  public static final int hello = 2131230720;
  public static final int noting = 2131230722;
}
