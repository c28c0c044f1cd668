/*
 * Maps each color resource name to the int ID that the Android resource system uses to find that
 * color. Code passes one of these fields to a call such as Context.getColor or
 * ContextCompat.getColor to get the actual ARGB value. The IDs rise in the same order as the names
 * sorted by character code.
 */
package com.zoho.zdialer;

public final class R$color {
  /**
   * Each value is an ID, not a color: passing it straight to an API that expects an ARGB int
   * compiles but paints the wrong color. The fields are static but not final, so they are not
   * constant expressions: they cannot be switch case labels or annotation arguments, and each use
   * reads the field at run time.
   */
  public static int abc_primary_text_disable_only_material_light = 0x7f06000a;
  
  public static int accept_btn = 0x7f06001b;
  
  public static int black = 0x7f06004d;
  
  public static int black_color_alpha = 0x7f06004e;
  
  public static int black_overlay = 0x7f06004f;
  
  public static int caller_bg = 0x7f060063;
  
  public static int cdv_splashscreen_background = 0x7f060068;
  
  public static int colorAccent = 0x7f06006a;
  
  public static int colorPrimary = 0x7f06006b;
  
  public static int colorPrimaryDark = 0x7f06006c;
  
  public static int color_lblack = 0x7f06006d;
  
  public static int decline_btn = 0x7f060079;
  
  public static int ic_launcher_background = 0x7f0600ae;
  
  public static int md_theme_background = 0x7f0600ce;
  
  public static int md_theme_error = 0x7f0600cf;
  
  public static int md_theme_onBackground = 0x7f0600d0;
  
  public static int md_theme_onError = 0x7f0600d1;
  
  public static int md_theme_onPrimary = 0x7f0600d2;
  
  public static int md_theme_onPrimaryContainer = 0x7f0600d3;
  
  public static int md_theme_onSecondary = 0x7f0600d4;
  
  public static int md_theme_onSurface = 0x7f0600d5;
  
  public static int md_theme_primary = 0x7f0600d6;
  
  public static int md_theme_primaryContainer = 0x7f0600d7;
  
  public static int md_theme_secondary = 0x7f0600d8;
  
  public static int md_theme_surface = 0x7f0600d9;
  
  public static int purple_200 = 0x7f06011e;
  
  public static int purple_500 = 0x7f06011f;
  
  public static int purple_700 = 0x7f060120;
  
  public static int teal_200 = 0x7f06014d;
  
  public static int teal_700 = 0x7f06014e;
  
  public static int topcolor = 0x7f060154;
  
  public static int tranparent = 0x7f060155;
  
  public static int white = 0x7f060158;
  
  public static int white_color = 0x7f060159;
  
  /**
   * The private constructor stops instantiation, so the class serves only as a holder of static
   * IDs.
   */
  private R$color() {}
}
