// Stand-in for PugNotification's Wear: adds actions for wearables through NotificationCompat.WearableExtender.
package br.com.goncalves.pugnotification.notification;

import android.app.PendingIntent;
import android.support.v4.app.NotificationCompat;

public class Wear {
    private final Load load;
    private final NotificationCompat.WearableExtender extender = new NotificationCompat.WearableExtender();
    private int actions;

    Wear(Load load) {
        this.load = load;
    }

    public Wear button(int iconRes, int titleRes, PendingIntent intent) {
        return button(iconRes, load.pug.context.getString(titleRes), intent);
    }

    public Wear button(int iconRes, String title, PendingIntent intent) {
        extender.addAction(new NotificationCompat.Action(iconRes, title, intent));
        actions++;
        return this;
    }

    /** An action that a tap on the wearable's notification card also runs. */
    public Wear contentButton(int iconRes, int titleRes, PendingIntent intent) {
        extender.setContentAction(actions);
        return button(iconRes, titleRes, intent);
    }

    public void build() {
        load.builder.extend(extender);
    }
}
