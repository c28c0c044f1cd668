/*
 * Keeps one static, thread-safe list of untyped listeners, created when the class loads.
 */
package com.zoho.apptics.analytics;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AppticsEvents {
    public static final CopyOnWriteArrayList listeners;

    static {
        CopyOnWriteArrayList copyOnWriteArrayList = new CopyOnWriteArrayList();
        listeners = copyOnWriteArrayList;
    }

}
