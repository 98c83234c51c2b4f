/*
 * Maps view id names to the int ids Android view lookups take. Every value has the form
 * 0x7F0B00xx, and the 94 fields fill the range 2131427454 (appIcon_layout, 0x7F0B007E) to
 * 2131427547 (userName, 0x7F0B00DB) with no gap and no repeat, so each value names exactly one id
 * entry.
 */
package com.talletia.modp.flashtransfer;

/**
 * All fields are public static final int constants with constant initializers, so Java copies each
 * value into the classes that read it when those classes compile; editing a number here without
 * rebuilding them leaves them using the old id.
 */
public final class R$id {
  public static final int appIcon = 2131427455;
  public static final int appIcon_layout = 2131427454;
  public static final int appName = 2131427457;
  /**
   * app_select here is 2131427456, while R$drawable.app_select is 2130837506; the names match but
   * the type byte (0B vs 02) differs, so the two cannot stand in for each other.
   */
  public static final int app_select = 2131427456;
  /**
   * Names are case-sensitive and kept as they stand: fsend_List_view (2131427536) and
   * fsend_select_List_view (2131427542) are distinct ids six apart.
   */
  public static final int fsend_Grid_view = 2131427535;
  public static final int fsend_List_view = 2131427536;
  public static final int fsend_app_layout = 2131427525;
  public static final int fsend_app_list = 2131427527;
  public static final int fsend_app_listline = 2131427529;
  public static final int fsend_app_listline_layout = 2131427528;
  public static final int fsend_back = 2131427461;
  public static final int fsend_back_layout = 2131427460;
  public static final int fsend_connecteach = 2131427519;
  public static final int fsend_content1 = 2131427484;
  public static final int fsend_content2 = 2131427503;
  public static final int fsend_delete_cancel = 2131427477;
  public static final int fsend_delete_message = 2131427475;
  public static final int fsend_delete_sure = 2131427476;
  public static final int fsend_description = 2131427467;
  public static final int fsend_description1 = 2131427468;
  public static final int fsend_description2 = 2131427469;
  public static final int fsend_description3 = 2131427470;
  public static final int fsend_description4 = 2131427471;
  public static final int fsend_description_layout = 2131427466;
  public static final int fsend_detail_layout = 2131427463;
  public static final int fsend_history_item = 2131427530;
  public static final int fsend_history_itemline = 2131427532;
  public static final int fsend_history_itemline_layout = 2131427531;
  /**
   * The historyitem1 ids occupy 2131427478 to 2131427496 and the historyitem2 ids 2131427497 to
   * 2131427513, with fsend_content1 (2131427484) and fsend_content2 (2131427503) inside those
   * spans; only the historyitem1 set has progress ids, and only historyitem2 has deleteImage and
   * name.
   */
  public static final int fsend_historyitem1_app_layout = 2131427487;
  public static final int fsend_historyitem1_appicon = 2131427488;
  public static final int fsend_historyitem1_appname = 2131427490;
  public static final int fsend_historyitem1_appsize = 2131427491;
  public static final int fsend_historyitem1_icon = 2131427482;
  public static final int fsend_historyitem1_info_layout = 2131427489;
  public static final int fsend_historyitem1_install = 2131427493;
  public static final int fsend_historyitem1_install_layout = 2131427492;
  public static final int fsend_historyitem1_layout = 2131427481;
  public static final int fsend_historyitem1_layout1 = 2131427480;
  public static final int fsend_historyitem1_progerss = 2131427496;
  public static final int fsend_historyitem1_progress_layout = 2131427494;
  public static final int fsend_historyitem1_progressimage = 2131427495;
  public static final int fsend_historyitem1_self_layout = 2131427485;
  public static final int fsend_historyitem1_text = 2131427486;
  public static final int fsend_historyitem1_time = 2131427479;
  public static final int fsend_historyitem1_time_layout = 2131427478;
  public static final int fsend_historyitem1_userName = 2131427483;
  public static final int fsend_historyitem2_app_layout = 2131427507;
  public static final int fsend_historyitem2_appicon = 2131427508;
  public static final int fsend_historyitem2_appname = 2131427510;
  public static final int fsend_historyitem2_appsize = 2131427511;
  public static final int fsend_historyitem2_deleteImage = 2131427513;
  public static final int fsend_historyitem2_icon = 2131427501;
  public static final int fsend_historyitem2_info_layout = 2131427509;
  public static final int fsend_historyitem2_install = 2131427512;
  public static final int fsend_historyitem2_layout = 2131427500;
  public static final int fsend_historyitem2_layout1 = 2131427499;
  public static final int fsend_historyitem2_name = 2131427506;
  public static final int fsend_historyitem2_self_layout = 2131427504;
  public static final int fsend_historyitem2_text = 2131427505;
  public static final int fsend_historyitem2_time = 2131427498;
  public static final int fsend_historyitem2_time_layout = 2131427497;
  public static final int fsend_historyitem2_userName = 2131427502;
  public static final int fsend_image = 2131427465;
  public static final int fsend_image_layout = 2131427464;
  public static final int fsend_layout = 2131427514;
  public static final int fsend_line_layout = 2131427533;
  public static final int fsend_link_layout = 2131427472;
  public static final int fsend_list_close = 2131427524;
  public static final int fsend_list_close_layout = 2131427523;
  public static final int fsend_progress_layout = 2131427543;
  public static final int fsend_scrollview = 2131427462;
  /**
   * fsend_select is also a field name in R$layout (2130903067) and R$string (2131230732); each
   * class holds its own value, told apart by type byte 0B, 03 and 08.
   */
  public static final int fsend_select = 2131427538;
  public static final int fsend_select_List_view = 2131427542;
  public static final int fsend_select_back = 2131427540;
  public static final int fsend_select_back_layout = 2131427539;
  public static final int fsend_select_layout = 2131427537;
  public static final int fsend_selector = 2131427526;
  public static final int fsend_selector_name = 2131427544;
  public static final int fsend_selector_tip = 2131427545;
  public static final int fsend_selects_layout = 2131427541;
  /**
   * fsend_title 2131427459 (0x7F0B0083) sits next to fsend_title_layout 2131427458;
   * R$string.fsend_title, 2131230723, is a separate id of another type.
   */
  public static final int fsend_title = 2131427459;
  public static final int fsend_titleOne = 2131427473;
  public static final int fsend_titleTwo = 2131427474;
  public static final int fsend_title_layout = 2131427458;
  public static final int fsend_top_layout = 2131427515;
  /**
   * fsend_userIcon and fsend_userName (2131427516, 2131427517) differ from userIcon and userName
   * (2131427546, 2131427547), so a lookup with one pair does not find views tagged with the other.
   */
  public static final int fsend_userIcon = 2131427516;
  public static final int fsend_userName = 2131427517;
  public static final int fsend_users_icon = 2131427522;
  public static final int fsend_users_layout = 2131427518;
  public static final int fsend_view_layout = 2131427534;
  public static final int fsend_wait_tip = 2131427521;
  public static final int fsend_wait_tip_box = 2131427520;
  public static final int userIcon = 2131427546;
  public static final int userName = 2131427547;
}
