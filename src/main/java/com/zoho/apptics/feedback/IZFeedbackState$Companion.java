/*
 * Empty class whose one shared instance sits in a static field of IZFeedbackState.
 */
package com.zoho.apptics.feedback;

public final  class IZFeedbackState$Companion {
}
