// Stand-in for PugNotification (br.com.goncalves:pugnotification): a fluent wrapper over NotificationCompat that posts and cancels notifications.
package br.com.goncalves.pugnotification.notification;

import android.app.NotificationManager;
import android.content.Context;

public class PugNotification {
    final Context context;
    final String channelId;

    private PugNotification(Context context, String channelId) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.channelId = channelId;
    }

    public static PugNotification with(Context context, String channelId) {
        return new PugNotification(context, channelId);
    }

    public Load load() {
        return new Load(this);
    }

    public void cancel(String tag, int identifier) {
        manager().cancel(tag, identifier);
    }

    NotificationManager manager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
