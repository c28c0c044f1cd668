package com.zoho.apptics.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Builds the SDK screens' view models, each from the one action object its constructor takes. */
class SettingViewModelFactory(private val action: Any) : ViewModelProvider.Factory {
    /**
     * Picks the first one-argument constructor that accepts the action. Throws
     * NoSuchElementException if none does.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        modelClass.constructors.first { it.parameterCount == 1 && it.parameterTypes[0].isInstance(action) }
            .newInstance(action) as T
}
