package com.zoho.apptics.core;

import androidx.compose.ui.node.NodeChain;
import androidx.compose.ui.text.android.LayoutHelper;
import androidx.emoji2.text.MetadataRepo;
import androidx.room.RoomDatabase;

import coil.request.RequestService;

import com.zoho.apptics.core.exceptions.ANRDao_Impl;
import com.zoho.apptics.core.exceptions.CrashDao_Impl;
import com.zoho.apptics.core.exceptions.NonFatalDao_Impl;
import com.zoho.apptics.core.user.UserDao_Impl;
import com.zoho.zvoicesdk.network.SipWSManager;

import okio.internal.DefaultSocket;

/**
 * Room database holding every Apptics table; each abstract getter returns the DAO for one table
 * group and is implemented by Room.
 */
public abstract class AppticsDB extends RoomDatabase {
    public abstract DefaultSocket getDeviceDao();

    public abstract NodeChain getEngagementDao();

    public abstract LayoutHelper getFeedbackDao();

    public abstract MetadataRepo getJwtDao();

    public abstract RequestService getPNStatsDao();

    public abstract SipWSManager getAttachmentDao();

    /**
     * The crash, ANR and non-fatal getters return generated DAO implementations directly rather
     * than interfaces.
     */
    public abstract CrashDao_Impl getCrashDao();

    public abstract ANRDao_Impl getANRDao();

    public abstract NonFatalDao_Impl getNonFatalDao();

    public abstract UserDao_Impl getUserDao();

}
