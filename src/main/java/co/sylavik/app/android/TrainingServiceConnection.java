/*
 * Binds to TrainingService and also starts it, so the service keeps running after the binding
 * ends. Once bound, it stores the service and hands it to each registered listener.
 */
package co.sylavik.app.android;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import co.sylavik.app.util.AndroidUtils;

import java.util.ArrayList;

public class TrainingServiceConnection implements ServiceConnection {

    /**
     * Null until onServiceConnected, and stays set after a disconnect because that callback does
     * nothing.
     */
    public TrainingService service = null;

    /**
     * Never created here; a caller must assign a list before the connection arrives, or no
     * listener is told.
     */
    public ArrayList<ServiceConnectedListener> listeners;

    public static TrainingServiceConnection connect(Context context) {
        final TrainingServiceConnection conn = new TrainingServiceConnection();
        final Intent intent = new Intent(context, TrainingService.class);
        context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
        //if it didn't exist we create it
        AndroidUtils.startServiceSafely(context, intent);

        return conn;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        service = ((TrainingService.MusicBinder) binder).getService();

        if (this.listeners != null) {
            // Iterating over a clone lets listeners add or remove themselves during onConnected.
            final ArrayList<ServiceConnectedListener> list = (ArrayList<ServiceConnectedListener>) this.listeners.clone();
            for (int i = 0, listsize = list.size(); i < listsize; i++) {
                list.get(i).onConnected(this.service);
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    public interface ServiceConnectedListener {
        void onConnected(TrainingService service);
    }
}
