package service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by the application and the tabs screen; a start on a running service only delivers
 * another start command.
 */
public class BackgroundService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
