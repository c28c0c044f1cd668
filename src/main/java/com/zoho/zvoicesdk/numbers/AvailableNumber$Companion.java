/*
 * Empty holder behind AvailableNumber.Companion; it declares no members.
 */
package com.zoho.zvoicesdk.numbers;

public final class AvailableNumber$Companion {
}
