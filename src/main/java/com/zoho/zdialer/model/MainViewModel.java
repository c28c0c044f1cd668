/*
 * Exposes one untyped MutableLiveData field that observers of this view model can watch and set.
 */
package com.zoho.zdialer.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class MainViewModel extends ViewModel{
    public final MutableLiveData navigateTo = new MutableLiveData();
}
