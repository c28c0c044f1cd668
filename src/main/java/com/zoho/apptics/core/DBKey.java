/*
 * Has no fields or methods; AppticsDBWrapperImpl's constructor takes one as its first argument.
 */
package com.zoho.apptics.core;

public final class DBKey {
}
