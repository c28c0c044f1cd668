/*
 * Gives the two theme style IDs, which are applied through calls such as Activity.setTheme.
 */
package com.zoho.zdialer;

public final class R$style {
  public static int Theme_App_Starting = 0x7f13019e;
  
  public static int Theme_ZDialer = 0x7f1301f2;
  
  private R$style() {}
}
