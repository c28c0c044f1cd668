package com.zoho.zvutils;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Service that ZVUtilsPlugin binds to keep the app alive; the binder hands back the service.
 */
public class ZVForeGroundService extends Service {

    private final IBinder binder = new ForegroundBinder();

    /**
     * This is a local binder: only a caller in the same process can cast it and reach getService.
     */
    public class ForegroundBinder extends Binder {
        public ZVForeGroundService getService() {
            return ZVForeGroundService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
