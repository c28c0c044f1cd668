/*
 * Empty interface that the feedback action implementation class implements.
 */
package com.zoho.apptics.feedback.ui;

public interface IZAFeedbackAction {
}
