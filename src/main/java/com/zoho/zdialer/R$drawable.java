/*
 * Lists the drawable resources as int IDs. A view shows one by passing the ID to a call such as
 * ImageView.setImageResource, or by resolving it through Context.getDrawable first. Names and IDs
 * ascend together, so the icon_ entries form one run directly after the ic_ entries. Like the
 * other resource classes, the fields are static and non-final, so each use is a run-time field
 * read rather than an inlined constant.
 */
package com.zoho.zdialer;

public final class R$drawable {
  /**
   * Each value identifies an image resource and is neither pixels nor a color. Handing it to an
   * API that expects a Drawable or an ARGB int needs the lookup step first.
   */
  public static int callend_btn = 0x7f080072;
  
  public static int customize_blocks = 0x7f080092;
  
  public static int ic_answer = 0x7f08019d;
  
  /**
   * ic_launcher_background also appears in R$color and R$mipmap, with IDs 0x7f0600ae and
   * 0x7f0f0001 against 0x7f0801a6 here. The same name therefore means a different resource in each
   * class, and the field must come from the class matching the resource type being loaded.
   */
  public static int ic_launcher_background = 0x7f0801a6;
  
  public static int ic_launcher_foreground = 0x7f0801a7;
  
  public static int ic_reject = 0x7f0801b2;
  
  public static int ic_zdialer = 0x7f0801b4;
  
  public static int ic_zv_n_w_round = 0x7f0801b5;
  
  public static int ic_zv_n_white = 0x7f0801b6;
  
  public static int icon_arrow_back = 0x7f0801bb;
  
  public static int icon_arrow_drop_down = 0x7f0801bc;
  
  public static int icon_attach_money = 0x7f0801be;
  
  public static int icon_bell = 0x7f0801c2;
  
  public static int icon_bluetooth = 0x7f0801c4;
  
  public static int icon_business = 0x7f0801c6;
  
  public static int icon_call_end = 0x7f0801c7;
  
  public static int icon_chat = 0x7f0801ca;
  
  public static int icon_chevron_right = 0x7f0801cf;
  
  public static int icon_close = 0x7f0801d0;
  
  public static int icon_content_copy = 0x7f0801d4;
  
  public static int icon_dark_mode = 0x7f0801d5;
  
  public static int icon_delete = 0x7f0801d7;
  
  public static int icon_description = 0x7f0801d8;
  
  public static int icon_dialpad = 0x7f0801d9;
  
  public static int icon_feedback = 0x7f0801e2;
  
  public static int icon_filter_list = 0x7f0801e3;
  
  public static int icon_group = 0x7f0801e5;
  
  public static int icon_help_outline = 0x7f0801e7;
  
  public static int icon_mark_chat_read = 0x7f0801f1;
  
  public static int icon_mark_chat_unread = 0x7f0801f2;
  
  public static int icon_mic = 0x7f0801f4;
  
  public static int icon_mobile_gear = 0x7f0801f5;
  
  public static int icon_more_horiz = 0x7f0801f7;
  
  public static int icon_more_vert = 0x7f0801f8;
  
  public static int icon_notifications_active = 0x7f0801fa;
  
  public static int icon_numbers = 0x7f0801fb;
  
  public static int icon_open_in_new = 0x7f0801fc;
  
  public static int icon_person = 0x7f0801fe;
  
  public static int icon_phone = 0x7f080201;
  
  public static int icon_phone_missed = 0x7f080205;
  
  public static int icon_power_settings_new = 0x7f080209;
  
  public static int icon_schedule = 0x7f08020c;
  
  public static int icon_search = 0x7f08020e;
  
  public static int icon_security = 0x7f08020f;
  
  public static int icon_settings = 0x7f080212;
  
  public static int icon_shield = 0x7f080213;
  
  public static int icon_sms = 0x7f080214;
  
  public static int icon_sticky_note = 0x7f08021a;
  
  public static int icon_stop = 0x7f08021b;
  
  public static int icon_swap_calls = 0x7f08021e;
  
  public static int icon_upload = 0x7f080223;
  
  public static int icon_volume_up = 0x7f080229;
  
  /**
   * notif_icon and the icon_ fields each have their own ID, so replacing one image in the
   * resources leaves every other entry unchanged.
   */
  public static int notif_icon = 0x7f08023e;
  
  public static int splash_screen = 0x7f08025c;
  
  public static int voice_logo_black = 0x7f08026b;
  
  public static int zv_logo = 0x7f080275;
  
  public static int zv_logo_line = 0x7f080276;
  
  /**
   * The private constructor leaves only static access to the IDs.
   */
  private R$drawable() {}
}
