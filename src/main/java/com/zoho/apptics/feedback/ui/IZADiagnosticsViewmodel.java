/*
 * View model that owns one raw list for logs, created empty at construction and kept for the view
 * model's lifetime.
 */
package com.zoho.apptics.feedback.ui;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

public final class IZADiagnosticsViewmodel extends ViewModel{
    public final ArrayList logsList;


    public IZADiagnosticsViewmodel() {
        super();
        this.logsList = new ArrayList();
    }

}
