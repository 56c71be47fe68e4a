/*
 * Builds the ongoing notification shown while a training runs, and mirrors the training's state
 * into a media session so that system media controls work. The constructor creates and activates
 * the session and registers a broadcast receiver. Play and pause from media buttons and from the
 * notification's own button both end in the one NotificationPlayPauseListener.
 * buildTrainingNotification must run before the update methods do anything, because it creates the
 * RemoteViews, Notification and metadata builder that later calls change and post again under id
 * 8022. TrainingService also changes these package-visible fields directly, so both classes share
 * them. resetNotification deactivates the session and swaps in the pre-training notification.
 */
package co.sylavik.app.android;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;
import android.widget.RemoteViews;

import co.sylavik.app.ui.helpers.TimeHelper;
import co.sylavik.app.ui.screen.training.TrainingActivity;
import co.sylavik.app.ui.util.ImageUtils;
import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.app.util.AndroidUtils;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Ln;
import co.sylavik.shared.data.Training;
import co.sylavik.shared.data.TrainingStep;
import co.sylavik.shared.util.Strings;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;

public class TrainingPersistentNotification {

    MediaSessionCompat mediaSession;
    /**
     * Null until buildTrainingNotification first runs; updatePlayPauseIcon and updateProgress use
     * that null check to skip work when no training notification exists.
     */
    Notification notification;
    /**
     * Set as the content view and, where supported, as the big content view, so a change made here
     * shows in both once the notification is posted again.
     */
    RemoteViews remoteViews;
    NotificationManager notificationManager;
    Context context;
    /**
     * Recreated by each buildTrainingNotification. Later calls add keys to it and rebuild, so
     * entries put earlier, such as the step subtitle, stay in the metadata until they are
     * overwritten.
     */
    MediaMetadataCompat.Builder metadataBuilder;
    private final Picasso picasso;
    private NotificationPlayPauseListener playPauseListener;
    /**
     * Reacts only to the action string that the notification's play/pause button broadcasts; the
     * listener is checked for null because the constructor accepts any value.
     */
    BroadcastReceiver playPauseReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("ACTION_PLAY_PAUSE_PLAYER")) {
                if(playPauseListener != null){
                    playPauseListener.onPlayPauseClicked();
                }
            }
        }
    };
    /**
     * Play and pause both map to the same toggle, so the listener decides the new state from its
     * own playing flag rather than from which command arrived.
     */
    private MediaSessionCompat.Callback mediaSessionCallback = new MediaSessionCompat.Callback() {
        @Override
        public final void onPlay() {
            playPauseListener.onPlayPauseClicked();
        }

        @Override
        public final void onPause() {
            playPauseListener.onPlayPauseClicked();
        }
    };


    public TrainingPersistentNotification(Context context, Picasso picasso,NotificationPlayPauseListener notificationPlayPauseListener) {
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.picasso = picasso;
        this.playPauseListener = notificationPlayPauseListener;

        // The media button receiver component is named after the anonymous receiver class declared
        // above.
        ComponentName myEventReceiver = new ComponentName(this.context.getPackageName(),
                playPauseReceiver.getClass().getName());
        mediaSession = new MediaSessionCompat(this.context, "SERVICE_MEDIA_SESSION", myEventReceiver, null);
        mediaSession.setCallback(mediaSessionCallback);
        // Without these flags the session would not be routed media button and transport control
        // events, and mediaSessionCallback would not be called for them.
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        // State 0 is PlaybackStateCompat.STATE_NONE, with position and speed 0, so controllers see
        // a session that supports play and pause but is not yet playing.
        PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder().setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_PLAY_PAUSE)
                .setState(0, 0, 0);
        mediaSession.setPlaybackState(stateBuilder.build());
        mediaSession.setActive(true);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_PLAY_PAUSE_PLAYER");
        // Registered on the context passed in; the owner has to unregister playPauseReceiver when
        // done, as TrainingService.onDestroy does.
        context.registerReceiver(playPauseReceiver, intentFilter);
    }

    /**
     * Returns the notification without posting it; callers post it through startForeground or
     * notify.
     */
    public final Notification buildPreTrainingNotification() {

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "heads");

        builder.setShowWhen(false);
        builder.setLocalOnly(true);
        builder.setOngoing(true);

        // With the newer notification style the text goes in the sub text line, otherwise in the
        // content text.
        if (AndroidUtils.hasNewNotificationStyle()) {
            builder.setSubText(context.getString(R.string.notification_pre_training));
        } else {
            builder.setContentText(context.getString(R.string.notification_pre_training));
        }
        builder.setSmallIcon(R.drawable.ic_launch_ritual_white);
        if (AndroidUtils.supportsNotificationCategory()) {
            builder.setCategory(Notification.CATEGORY_ALARM);
        }
        return builder.build();
    }

    public final Notification buildTrainingNotification(Training training, TrainingStep step) {

        //intent if notification is clicked
        Intent startIntent = TrainingActivity.createIntent(context, training.getId());
        // FLAG_UPDATE_CURRENT with request code 0 reuses one pending intent and replaces its
        // extras, so a tap always opens the training from the latest build.
        startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent startPendingIntent = PendingIntent.getActivity(context, 0, startIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "heads");

        builder.setShowWhen(false);
        builder.setOngoing(true);

        //icon
        builder.setSmallIcon(R.drawable.ic_launch_ritual_white);

        builder.setContentIntent(startPendingIntent);

        if (AndroidUtils.supportsNotificationCategory()) {
            builder.setCategory(Notification.CATEGORY_ALARM);
        }

        // A fresh RemoteViews replaces the previous one, so earlier changes such as a hidden play
        // button or a hidden countdown do not carry over.
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.training_persistent_notification);

        Intent intent = new Intent();
        intent.setAction("ACTION_PLAY_PAUSE_PLAYER");
        // Request code 0 and flags 0 give the same pending intent on every build; the action
        // matches the filter registered in the constructor.
        PendingIntent playPauseIntent = PendingIntent.getBroadcast(this.context, 0,
                intent, 0);
        // Starts with the pause icon; updatePlayPauseIcon swaps it when the playing state changes.
        remoteViews.setImageViewResource(R.id.play_pause, R.drawable.ic_pause_ritual);
        remoteViews.setOnClickPendingIntent(R.id.play_pause, playPauseIntent);
        remoteViews.setTextViewText(R.id.trainingStepTitle, step.getText());


        //Set up the media metadata
        metadataBuilder = new MediaMetadataCompat.Builder();
        // updateProgress later overwrites the title with the countdown text, while the subtitle
        // keeps the step text.
        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, training.getName());
        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, step.getText());
        // Metadata is published here only when the step has an image; otherwise the session first
        // sees it when updateProgress or the service publishes it.
        if (!Strings.isNullOrEmpty(step.getImage())) {
            step.isStep().booleanValue();
            // Loaded synchronously on the calling thread.
            Bitmap bitmap = ImageUtils.loadBitmap(context, step.getImage());
            metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ART, bitmap);
            metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, bitmap);
            mediaSession.setMetadata(metadataBuilder.build());
        }

        if (!Strings.isNullOrEmpty(training.getImage())) {
            //generate palette and set background color
            try {

                // loadBitmapFromFile can throw IOException, which is caught below; a null result
                // is logged together with whether the image file exists on disk.
                Bitmap bitmap = ImageUtils.loadBitmapFromFile(context, training.getImage());
                if (bitmap != null) {
                    // generate with a listener runs asynchronously, so the background colour may
                    // be applied after the notification is built and posted. It then shows only
                    // when the notification is next posted, for example by updateProgress.
                    new Palette.Builder(bitmap).generate(new Palette.PaletteAsyncListener() {
                        @Override
                        public void onGenerated(Palette palette) {
                            // Swatches are tried in the order muted, vibrant, dark vibrant, light
                            // vibrant, dark muted, and the first non-null one is used.
                            Palette.Swatch vibrant = null;
                            try {
                                vibrant = palette.getSwatchForTarget(Target.MUTED);
                                if (vibrant == null) {
                                    vibrant = palette.getSwatchForTarget(Target.VIBRANT);
                                }
                                if (vibrant == null) {
                                    vibrant = palette.getSwatchForTarget(Target.DARK_VIBRANT);
                                }
                                if (vibrant == null) {
                                    vibrant = palette.getSwatchForTarget(Target.LIGHT_VIBRANT);
                                }
                                if (vibrant == null) {
                                    vibrant = palette.getSwatchForTarget(Target.DARK_MUTED);
                                }
                            } catch (Exception e) {
                                // A failure is logged and leaves vibrant at whatever was found
                                // before the exception, possibly null, in which case the
                                // background stays unchanged.
                                Ln.error("TrainingPersistentNotif", e, "Failed to generate swatch: " + e.getMessage());
                            }

                            if (vibrant != null) {
                                int vibrantColor = vibrant.getRgb();
                                remoteViews.setInt(R.id.notificationLayout, "setBackgroundColor", vibrantColor);
                            }
                        }
                    });
                } else {
                    Ln.error("TrainingPersistentNotif", "Bitmap is null (Not valid):", training.toString() + " image:" + training.getImage() + " exists:" + new File(training.getImage()).exists());
                }
            } catch (IOException e) {
                Ln.error("TrainingPersistentNotif", e, "Failed to generate training palette color");
            }
        }
        // The notification must exist before the Picasso request, because that request targets
        // this notification object.
        builder.setContent(remoteViews);
        notification = builder.build();

        if (!Strings.isNullOrEmpty(training.getImage())) {
            // Picasso loads asynchronously and crops to a 64 dp square. When done, it puts the
            // image into remoteViews and posts the notification itself under id 8022.
            picasso.load(training.getImage())
                    .resize(UiUtil.dpToPx(64), UiUtil.dpToPx(64))
                    .centerCrop()
                    .into(remoteViews, R.id.trainingImage, 8022, notification);
        } else {
            Ln.error("TrainingPersistentNotif", "Training image is null or empty:" + training.toString());
        }

        // also add the remote view to the big content view
        if (AndroidUtils.supportsBigContentView()) {
            // The same RemoteViews instance serves as the expanded view, so there are no separate
            // expanded-only contents.
            notification.bigContentView = remoteViews;
        }
        return notification;
    }

    /**
     * Does nothing before a training notification is built. While playing, the pause icon is
     * shown; otherwise the play icon is shown.
     */
    public final void updatePlayPauseIcon(boolean playing) {
        if (notification == null) {
            return;
        }
        //toggle play and pause drawable
        int drawableId = playing ? R.drawable.ic_pause_ritual : R.drawable.ic_play_notif_light;
        remoteViews.setImageViewResource(R.id.play_pause, drawableId);

        //refresh view
        notificationManager.notify(8022, notification);
    }

    /**
     * Sets the countdown view and the media title. stepIndex -1 marks an idle service, so nothing
     * is shown. Example: remainingMillis 65000, index 2 and stepCount 5 give the formatted clock
     * for 65000 ms, then " - ", then the step string formatted with 2 and 4. Index 0 gives only
     * the clock, and 0 ms at index 2 gives only the step string.
     */
    public final void updateProgress(long remainingMillis, int steIndex, int stepCount) {
        if (notification == null) {
            return;
        }
        //make sure we have something to update with the UI
        if (steIndex == -1) {
            return;
        }

        String countDownText = TimeHelper.formatClockDuration(remainingMillis);
        String secondaryText = context.getString(R.string.notification_training_step_remaining, steIndex,
                stepCount - 1);

        String text = "";
        if (steIndex == 0) {
            text = countDownText;
        } else if (remainingMillis == 0) {
            text = secondaryText;
        } else {
            text = String.format("%s - %s", countDownText, secondaryText);
        }

        //media metadata
        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, text);
        mediaSession.setMetadata(metadataBuilder.build());

        remoteViews.setTextViewText(R.id.trainingStepCountDown, countDownText);

        notificationManager.notify(8022, notification);
    }

    /**
     * Rebuilt from scratch on each call, with position remainingMillis and speed 1; the default
     * branch reports STATE_NONE. The call also reactivates the session, undoing the deactivation
     * done by resetNotification.
     */
    public final void setPlaybackState(PlayerState playerState, long remainingMillis) {
        PlaybackStateCompat.Builder builder = new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_PLAY_PAUSE);

        switch (playerState) {
            case PLAYING:
                builder.setState(PlaybackStateCompat.STATE_PLAYING, remainingMillis, 1.0f);
                break;
            case PAUSED:
                builder.setState(PlaybackStateCompat.STATE_PAUSED, remainingMillis, 1.0f);
                break;
            default:
                builder.setState(PlaybackStateCompat.STATE_NONE, 0, 0);
                break;
        }
        mediaSession.setPlaybackState(builder.build());
        mediaSession.setActive(true);
    }

    public final void resetNotification() {
        // The notification field keeps the last training notification, so the update methods still
        // target it after this call.
        mediaSession.setActive(false);
        notificationManager.notify(8022, buildPreTrainingNotification());
    }

    /**
     * Edits the flags of the built training notification in place. The change shows only after the
     * notification is posted again, and a notification must already have been built.
     */
    final void setNotificationFlag(int flag, boolean set) {
        if (set) {
            notification.flags |= flag;
        } else {
            notification.flags &= ~flag;
        }
    }

    /**
     * Single callback for both the notification button and the media session's play and pause
     * commands.
     */
    public interface NotificationPlayPauseListener {
        void onPlayPauseClicked();
    }

    public enum PlayerState {PLAYING, PAUSED}
}
