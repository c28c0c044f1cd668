package com.zoho.apptics.feedback;

import java.util.ArrayList;

public final class IZFeedbackState {
    public final String feedbackMessage;
    public final ArrayList accounts;
    public final ArrayList guestAccounts;
    public final int selectedIndex;
    public final boolean isLogsEnabled;
    public final boolean isDiagnosticsEnabled;
    public final ArrayList attachments;

    /**
     * The lists are stored as given, not copied, so later changes made through the caller's
     * references show up here. Only the field references are fixed.
     */
    public IZFeedbackState(String feedbackMessage, ArrayList accounts,ArrayList guestAccounts, int selectedIndex,
                           boolean isLogsEnabled, boolean isDiagnosticsEnabled, ArrayList attachments) {
       super();
        this.feedbackMessage=feedbackMessage;
        this.accounts=accounts;
        this.guestAccounts=guestAccounts;
        this.selectedIndex=selectedIndex;
        this.isLogsEnabled=isLogsEnabled;
        this.isDiagnosticsEnabled=isDiagnosticsEnabled;
        this.attachments=attachments;

    }

    public static final IZFeedbackState$Companion Companion = new  IZFeedbackState$Companion();
}
