// Stand-in for PugNotification's Load: collects a notification's content and options on a NotificationCompat.Builder.
package br.com.goncalves.pugnotification.notification;

import android.app.PendingIntent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

public class Load {
    final PugNotification pug;
    public final NotificationCompat.Builder builder;
    String tag;
    int identifier;
    boolean showWhen = true;

    Load(PugNotification pug) {
        this.pug = pug;
        this.builder = new NotificationCompat.Builder(pug.context, pug.channelId);
    }

    public Load tag(String tag) {
        this.tag = tag;
        return this;
    }

    public Load identifier(int identifier) {
        this.identifier = identifier;
        return this;
    }

    public Load when(long when) {
        builder.setWhen(when);
        return this;
    }

    public Load showWhen(boolean showWhen) {
        this.showWhen = showWhen;
        return this;
    }

    public Load title(String title) {
        builder.setContentTitle(title);
        return this;
    }

    public Load message(CharSequence message) {
        if (message == null || message.length() == 0) {
            throw new IllegalArgumentException("Message Must Not Be Empty!");
        }
        builder.setContentText(message);
        return this;
    }

    public Load ticker(String ticker) {
        builder.setTicker(ticker);
        return this;
    }

    public Load bigTextStyle(String text) {
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(text));
        return this;
    }

    public Load smallIcon(int iconRes) {
        builder.setSmallIcon(iconRes);
        return this;
    }

    public Load largeIcon(int iconRes) {
        builder.setLargeIcon(BitmapFactory.decodeResource(pug.context.getResources(), iconRes));
        return this;
    }

    public Load autoCancel(boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
        return this;
    }

    public Load onlyAlertOnce(boolean onlyAlertOnce) {
        builder.setOnlyAlertOnce(onlyAlertOnce);
        return this;
    }

    /** Notification.DEFAULT_* flags (sound, vibration, lights). */
    public Load defaults(int defaults) {
        builder.setDefaults(defaults);
        return this;
    }

    public Load priority(int priority) {
        builder.setPriority(priority);
        return this;
    }

    public Load sound(Uri sound) {
        builder.setSound(sound);
        return this;
    }

    public Load category(String category) {
        builder.setCategory(category);
        return this;
    }

    /** Groups the notification under key, as the group's summary. */
    public Load group(String groupKey) {
        if (groupKey == null || groupKey.trim().length() == 0) {
            throw new IllegalArgumentException("Group Key Must Not Be Empty!");
        }
        builder.setGroup(groupKey).setGroupSummary(true);
        return this;
    }

    public Load click(PendingIntent intent) {
        builder.setContentIntent(intent);
        return this;
    }

    public Load dismiss(PendingIntent intent) {
        builder.setDeleteIntent(intent);
        return this;
    }

    public Load button(int iconRes, int titleRes, PendingIntent intent) {
        return button(iconRes, pug.context.getString(titleRes), intent);
    }

    public Load button(int iconRes, String title, PendingIntent intent) {
        builder.addAction(iconRes, title, intent);
        return this;
    }

    public Simple simple() {
        return new Simple(this);
    }

    public Custom custom() {
        return new Custom(this);
    }

    public Wear wear() {
        return new Wear(this);
    }

    void post() {
        builder.setShowWhen(showWhen);
        pug.manager().notify(tag, identifier, builder.build());
    }
}
