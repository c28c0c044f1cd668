/*
 * Immutable snapshot of feedback form input: message text, account and guest account lists, a
 * selected index, logs and diagnostics toggles, and image attachments, all assigned once in the
 * constructor.
 */
package com.zoho.apptics.feedback;

import java.util.ArrayList;

public final class IZFeedbackState {
    public final String feedbackMessage;
    public final ArrayList<String> accounts;
    public final ArrayList<String> guestAccounts;
    /**
     * The constructor stores this index without any range check against the account lists.
     */
    public final int selectedIndex;
    public final boolean isLogsEnabled;
    public final boolean isDiagnosticsEnabled;
    public final ArrayList<com.zoho.apptics.feedback.data.IZAFeedbackAttachment.ImageAttachment> attachments;

    public IZFeedbackState(String feedbackMessage, ArrayList<String> accounts,ArrayList<String> guestAccounts, int selectedIndex,
                           boolean isLogsEnabled, boolean isDiagnosticsEnabled, ArrayList<com.zoho.apptics.feedback.data.IZAFeedbackAttachment.ImageAttachment> attachments) {
       super();
        this.feedbackMessage=feedbackMessage;
        // Lists are stored by reference rather than copied, so later changes to a caller's list
        // show through here despite the final fields.
        this.accounts=accounts;
        this.guestAccounts=guestAccounts;
        this.selectedIndex=selectedIndex;
        this.isLogsEnabled=isLogsEnabled;
        this.isDiagnosticsEnabled=isDiagnosticsEnabled;
        this.attachments=attachments;

    }

    public static final IZFeedbackState$Companion Companion = new  IZFeedbackState$Companion();
}
