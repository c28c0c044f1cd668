/*
 * Sets up empty account, guest and attachment lists and marks no account as selected.
 */
package com.zoho.apptics.feedback.ui;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

public final class IZAFeedbackActionImpl  implements IZAFeedbackAction {
        public final ArrayList<String> accountsList;
    public final ArrayList<String> guestMamsList;
        public final int currentSelectedAccountPosition;
        public final ArrayList<com.zoho.apptics.feedback.data.IZAFeedbackAttachment> attachments;


        public IZAFeedbackActionImpl() {
        super();
        this.accountsList=new ArrayList();
        this.guestMamsList=new ArrayList();
        // -1 means no account is selected, since every valid list position is zero or more.
        this.currentSelectedAccountPosition=-1;
        this.attachments=new ArrayList();
       new MutableLiveData(0);
        }
}
