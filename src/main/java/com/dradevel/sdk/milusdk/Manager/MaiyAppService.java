/*
 * A started service whose static fields hold the game's login and reported-data listeners, so any
 * code in the process can reach them. startService starts it with an explicit intent.
 */
package com.dradevel.sdk.milusdk.Manager;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.dradevel.sdk.milusdk.interfaces.OnLoginListener;
import com.dradevel.sdk.milusdk.interfaces.OnReportedDataListener;

/**
 * Runs while the SDK is in use and holds the game's listeners.
 */
public class MaiyAppService extends Service {
    /**
     * Static, so the listeners belong to the class rather than to a running instance.
     */
    public static OnLoginListener loginlistener;
    public static OnReportedDataListener reportedDataListener;

    public static void startService(Context context) {
        context.startService(new Intent(context, MaiyAppService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can start this service but cannot bind to it.
        return null;
    }
}
