/*
 * Registers the app's three notification channels at application start on Android O and later. For
 * each id in channelIds, separate switches choose the name, importance, description and then the
 * lockscreen, sound, light, vibration and badge settings before the channel is created. Every id
 * must have a case in each of the four switches, or the default branch throws
 * IllegalStateException during startup. Earlier Android versions return at once because channels
 * do not exist there. The platform keeps an existing channel's sound, vibration and light settings
 * when it is re-created, so changes here affect only devices where the channel is new.
 */
package co.sylavik.app.android;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.support.v4.content.ContextCompat;

import co.sylavik.app.SylaVikApplication;
import co.sylavik.app.util.AndroidUtils;
import co.sylavik.app.util.ResourceUtils;
import co.sylavik.mmf.app.R;

public final class NotificationChannels implements SylaVikApplication.Initializer {
    /**
     * These strings are the keys the system stores the channels under; renaming one creates a new
     * channel rather than altering the old.
     */
    static final String CHANNEL_ID_NOTIFICATION = "notification";
    static final String CHANNEL_ID_ALARMS = "alarms";
    static final String CHANNEL_ID_HEADS = "heads";
    /**
     * The loop creates channels in this order; adding an id here without matching cases in every
     * switch makes start throw.
     */
    static final String[] channelIds = {CHANNEL_ID_NOTIFICATION, CHANNEL_ID_ALARMS, CHANNEL_ID_HEADS};

    @Override
    public final void start(final Context context) {
        // NotificationChannel and createNotificationChannel need API 26.
        if (!AndroidUtils.isOreoOrLater()) {
            return;
        }
        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (String channelId : channelIds) {
            String channelName;
            switch (channelId) {
                case CHANNEL_ID_NOTIFICATION:
                    channelName = context.getString(R.string.notification_channel_default_name);
                    break;
                case CHANNEL_ID_ALARMS:
                    channelName = context.getString(R.string.notification_channel_alarms_name);
                    break;
                case CHANNEL_ID_HEADS:
                    channelName = context.getString(R.string.notification_channel_heads_name);
                    break;
                default:
                    // Unreachable for the current ids; it guards against an id added to channelIds
                    // without a matching case.
                    throw new IllegalStateException("Unhandled notification channel Id [ " + channelId + " ]");
            }
            int importance;
            switch (channelId) {
                case CHANNEL_ID_NOTIFICATION:
                    // High importance lets notification and alarm posts make noise and appear as
                    // heads-up; low importance for heads posts them without sound or peeking.
                    importance = NotificationManager.IMPORTANCE_HIGH;
                    break;
                case CHANNEL_ID_ALARMS:
                    importance = NotificationManager.IMPORTANCE_HIGH;
                    break;
                case CHANNEL_ID_HEADS:
                    importance = NotificationManager.IMPORTANCE_LOW;
                    break;
                default:
                    throw new IllegalStateException("Unhandled notification channel Id [ " + channelId + " ]");
            }
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
            String description;
            switch (channelId) {
                case CHANNEL_ID_NOTIFICATION:
                    description = context.getString(R.string.notification_channel_default_description);
                    break;
                case CHANNEL_ID_ALARMS:
                    description = context.getString(R.string.notification_channel_alarms_description);
                    break;
                case CHANNEL_ID_HEADS:
                    description = context.getString(R.string.notification_channel_heads_description);
                    break;
                default:
                    throw new IllegalStateException("Unhandled notification channel Id [ " + channelId + " ]");
            }
            notificationChannel.setDescription(description);
            // Resolved on every pass for all channels, although the heads channel turns lights off
            // below.
            final int lightColor = ContextCompat.getColor(context, R.color.amaranth);
            // The channel id equals channelId, so this switch covers the same three cases as the
            // earlier ones.
            final String id = notificationChannel.getId();
            switch (id) {
                case CHANNEL_ID_NOTIFICATION:
                    notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                    // Only this channel plays a custom raw sound, tagged as a notification
                    // sonification so it follows notification volume.
                    notificationChannel.setSound(
                            ResourceUtils.getRawUri(context, R.raw.second_ring),
                            new AudioAttributes.Builder()
                                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                    .build());
                    notificationChannel.setLightColor(lightColor);
                    notificationChannel.enableVibration(true);
                    notificationChannel.enableLights(true);
                    break;
                case CHANNEL_ID_ALARMS:
                    notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                    // Passing null for both removes the channel's sound, so alarm posts vibrate
                    // and light up silently at the channel level.
                    notificationChannel.setSound(null, null);
                    notificationChannel.setLightColor(lightColor);
                    notificationChannel.enableVibration(true);
                    notificationChannel.enableLights(true);
                    break;
                case CHANNEL_ID_HEADS:
                    notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                    // The heads channel is also the only one without a launcher badge, and it has
                    // no vibration or lights.
                    notificationChannel.setShowBadge(false);
                    notificationChannel.setSound(null, null);
                    notificationChannel.setLightColor(lightColor);
                    notificationChannel.enableVibration(false);
                    notificationChannel.enableLights(false);
                    break;
                default:
                    throw new IllegalStateException("Unhandled notification channel Id [ " + id + " ]");
            }
            // Each channel is created inside the loop, so an exception on a later id leaves the
            // earlier channels already created.
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }
}
