/*
 * Declares the Room database that hands out one DAO per stored table; Room supplies the concrete
 * subclass and the getter bodies. The two final methods give callers other routes to the user DAO
 * without adding any state.
 */
package com.zoho.apptics.core;

import com.zoho.apptics.core.engage.EngagementDao_Impl;
import com.zoho.apptics.core.feedback.FeedbackDao_Impl;
import com.zoho.apptics.core.jwt.JwtDao_Impl;
import androidx.room.RoomDatabase;

import com.zoho.apptics.pns.PNStatsDao_Impl;

import com.zoho.apptics.core.exceptions.ANRDao_Impl;
import com.zoho.apptics.core.exceptions.CrashDao_Impl;
import com.zoho.apptics.core.exceptions.NonFatalDao_Impl;
import com.zoho.apptics.core.user.UserDao_Impl;
import com.zoho.apptics.core.feedback.AttachmentDao_Impl;

import com.zoho.apptics.core.device.DeviceDao_Impl;

public abstract class AppticsDB extends RoomDatabase {
    public abstract DeviceDao_Impl getDeviceDao();

    public abstract EngagementDao_Impl getEngagementDao();

    public abstract FeedbackDao_Impl getFeedbackDao();

    public abstract JwtDao_Impl getJwtDao();

    public abstract PNStatsDao_Impl getPNStatsDao();

    public abstract AttachmentDao_Impl getAttachmentDao();

    public abstract CrashDao_Impl getCrashDao();

    public abstract ANRDao_Impl getANRDao();

    public abstract NonFatalDao_Impl getNonFatalDao();

    public abstract UserDao_Impl getUserDao();

    /** The user table's DAO, under the name the request code asks for it. */
    public final UserDao_Impl userDao() {
        return getUserDao();
    }

    /**
     * Gives the same result as userDao(): both return whatever getUserDao() supplies, so changing
     * that getter affects both names.
     */
    public final UserDao_Impl getTableDAO() {
        return getUserDao();
    }

}
