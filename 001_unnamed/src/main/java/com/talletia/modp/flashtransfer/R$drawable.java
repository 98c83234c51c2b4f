/*
 * Maps drawable resource names to the int ids Android image lookups take; every value has the form
 * 0x7F02xxxx, from app_select 2130837506 (0x7F020002) up to yellowline 2130837871 (0x7F02016F).
 */
package com.talletia.modp.flashtransfer;

/**
 * Entry numbers here are not contiguous: app_select_icon is entry 3 but the next value,
 * bt_addlink__press 2130837559, is entry 55, so in general an id cannot be reached by adding an
 * offset to a neighbor's.
 */
public final class R$drawable {
  public static final int app_select = 2130837506;
  public static final int app_select_icon = 2130837507;
  public static final int bt_addlink__press = 2130837559;
  public static final int bt_addlink_normal = 2130837560;
  /**
   * bt_close is 2130837561 and bt_close_press 2130837564, three apart, so normal and pressed
   * variants are separate ids that must each be referenced by name.
   */
  public static final int bt_close = 2130837561;
  public static final int bt_close_press = 2130837564;
  public static final int bt_close_style = 2130837565;
  public static final int bt_connecteach_normal = 2130837566;
  public static final int bt_connecteach_press = 2130837567;
  public static final int bt_createlink__press = 2130837568;
  public static final int bt_createlink_normal = 2130837569;
  public static final int bt_fsendinstall_normal = 2130837570;
  public static final int bt_fsendinstall_press = 2130837571;
  public static final int bt_fsendinstall_style = 2130837572;
  public static final int bt_installed_normal = 2130837573;
  public static final int cancel_bt_normal = 2130837574;
  public static final int cancel_bt_press = 2130837575;
  public static final int confirm = 2130837578;
  public static final int confirm_press = 2130837579;
  public static final int confirm_style = 2130837580;
  public static final int defaulticon = 2130837582;
  public static final int divider = 2130837583;
  /**
   * down_btn_0 through down_btn_8 run consecutively from 2130837584 to 2130837592 (entries 0x50 to
   * 0x58); any code that indexes them by adding to down_btn_0 depends on that run staying
   * unbroken.
   */
  public static final int down_btn_0 = 2130837584;
  public static final int down_btn_1 = 2130837585;
  public static final int down_btn_2 = 2130837586;
  public static final int down_btn_3 = 2130837587;
  public static final int down_btn_4 = 2130837588;
  public static final int down_btn_5 = 2130837589;
  public static final int down_btn_6 = 2130837590;
  public static final int down_btn_7 = 2130837591;
  public static final int down_btn_8 = 2130837592;
  /**
   * fsend_back here (2130837640) and R$id.fsend_back (2131427461) share a name but not a value,
   * since the type byte is 02 here and 0B there; passing one where the other is wanted points the
   * lookup at a different resource type.
   */
  public static final int fsend_back = 2130837640;
  public static final int fsend_back_press = 2130837641;
  public static final int fsend_back_style = 2130837642;
  public static final int fsend_connect_add = 2130837643;
  public static final int fsend_connect_create = 2130837644;
  public static final int fsend_connecteach_style = 2130837645;
  public static final int fsend_delete_cancel = 2130837646;
  public static final int fsend_delete_sure = 2130837647;
  public static final int fsend_history_delete = 2130837648;
  public static final int fsend_image = 2130837649;
  public static final int fsend_line = 2130837650;
  public static final int history_backgroud1 = 2130837663;
  public static final int history_backgroud1_press = 2130837664;
  public static final int history_backgroud2 = 2130837665;
  public static final int history_backgroud2_press = 2130837666;
  public static final int history_delete_normal = 2130837667;
  public static final int history_delete_press = 2130837668;
  public static final int ic_launcher = 2130837669;
  public static final int icon0 = 2130837671;
  public static final int icon1 = 2130837672;
  public static final int listviewbg1 = 2130837755;
  public static final int listviewbg2 = 2130837756;
  public static final int listviewbg3 = 2130837757;
  public static final int listviewselector1 = 2130837758;
  public static final int sure_bt_normal = 2130837851;
  public static final int sure_bt_press = 2130837852;
  public static final int topbar = 2130837859;
  public static final int upgrade_line = 2130837861;
  public static final int upgrade_no = 2130837862;
  public static final int upgrade_now = 2130837863;
  public static final int yellowline = 2130837871;
}
