/*
 * Declares an internal exception type with no message or cause.
 */
package com.zoho.apptics.feedback.ui

internal class NotAnImageException:Exception()
