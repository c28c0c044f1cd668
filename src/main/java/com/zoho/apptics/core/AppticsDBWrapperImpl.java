/*
 * Keeps one static database reference shared by all wrappers, null until assigned, plus a
 * per-wrapper coroutine mutex that starts unlocked.
 */
package com.zoho.apptics.core;

import android.content.Context;

import kotlinx.coroutines.sync.MutexImpl;

public final class AppticsDBWrapperImpl {
    public static AppticsDB INSTANCE;
    public static final AppticsDBWrapperImpl$Companion Companion = new AppticsDBWrapperImpl$Companion();

    public final MutexImpl encryptionMutex = new MutexImpl(false);

    public AppticsDBWrapperImpl(DBKey key, Context context) {
    }

}
