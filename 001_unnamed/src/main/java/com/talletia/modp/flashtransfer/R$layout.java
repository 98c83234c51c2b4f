/*
 * Maps layout resource names to int ids of the form 0x7F03xxxx; the nine fields run consecutively
 * from fsend_app_item 2130903061 (0x7F030015) to fsend_user_item 2130903069 (0x7F03001D), each
 * value once.
 */
package com.talletia.modp.flashtransfer;

public final class R$layout {
  public static final int fsend_app_item = 2130903061;
  public static final int fsend_connect = 2130903062;
  public static final int fsend_delete_dialog = 2130903063;
  public static final int fsend_history_left_item = 2130903064;
  public static final int fsend_history_right_item = 2130903065;
  public static final int fsend_list = 2130903066;
  public static final int fsend_select = 2130903067;
  public static final int fsend_select_item = 2130903068;
  public static final int fsend_user_item = 2130903069;
}
