/*
 * Runs a training as a sequence of timed steps in a started, bound service that stays in the
 * foreground. A client assigns training and steps, then calls startTraining. That call enters step
 * 0, starts a CountDownTimer ticking every 100 ms, and plays the step sound, the training
 * soundtrack and any spoken text. onTick counts remainingMillis down and reports progress.
 * onFinish schedules tickRunnable 100 ms later, and advanceOrComplete then either enters the next
 * step or resets and broadcasts completion. togglePlayPause halts or restarts the timer, the
 * pending advance, both music handlers and speech together. stepIndex -1 marks the idle state that
 * reset restores, and bound clients read most state directly from public fields.
 */
package co.sylavik.app.android;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.media.MediaMetadataCompat;
import android.view.View;

import co.sylavik.app.di.AppComponent;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.screen.ForegroundStateManager;
import co.sylavik.app.ui.screen.selecttraining.NextTrainingStepData;
import co.sylavik.app.ui.screen.training.TrainingActivity;
import co.sylavik.app.ui.sound.MusicHandler;
import co.sylavik.app.ui.util.ImageUtils;
import co.sylavik.app.util.CountDownTimer;
import co.sylavik.app.util.NetworkUtils;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Ln;
import co.sylavik.shared.data.Training;
import co.sylavik.shared.data.TrainingSpec;
import co.sylavik.shared.data.TrainingStep;
import co.sylavik.shared.data.TrainingStepSpec;
import co.sylavik.shared.storage.FileStorage;
import co.sylavik.shared.util.Strings;
import co.sylavik.shared.util.Utils;
import co.sylavik.tts.library.TtsEnabled;
import co.sylavik.tts.library.TtsManager;
import co.sylavik.tts.library.engine.GoogleTTSEngine;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class TrainingService extends Service implements AudioManager.OnAudioFocusChangeListener,
        TrainingPersistentNotification.NotificationPlayPauseListener, CountDownTimer.CallBacks, TtsEnabled {
    /**
     * Main-thread handler that runs tickRunnable after a step's timer finishes; pause and reset
     * cancel a pending advance by removing tickRunnable from it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    @Inject LocalBroadcastManager localBroadcastManager;
    @Inject FileStorage fileStorage;
    @Inject Picasso picasso;
    //training
    public boolean ducked = false;
    //listeners
    public OnPlayerChangeListener playerChangeListener;
    /**
     * startCountDown replaces this with a new timer for each step.
     */
    public CountDownTimer countDownTimer;
    public List<TrainingStep> steps;
    public TrainingStep currentStep;
    public Training training;
    public boolean playing = false;
    public boolean notificationShown = false;
    /**
     * Milliseconds left in the current step. Each tick lowers it by 100, and togglePlayPause uses
     * it to restart the timer after a pause.
     */
    public long remainingMillis = 0;
    /**
     * -1 means no training is running; moveToNextStep raises it and reset sets it back.
     */
    public int stepIndex = -1;
    public TrainingPersistentNotification persistentNotification;
    boolean networkAvailable = false;
    MusicHandler musicHandler;
    MusicHandler secondaryMusicHandler;
    /**
     * True when the next startTraining must number the steps and build a new training
     * notification; reset sets it again.
     */
    boolean needsNotificationSetup = true;
    private final IBinder binder = new MusicBinder();
    /**
     * Maps step ids to their 1-based number among isStep steps, with final steps left out; filled
     * in startTraining.
     */
    private HashMap<String, Integer> stepNumbers = new HashMap<>();
    private int stepCount = 0;
    private TtsManager ttsManager;
    /**
     * Posted 100 ms after a timer finishes, and again when resuming a step that is at 0 ms.
     */
    public Runnable tickRunnable = () -> advanceOrComplete();

    /**
     * Example: with three steps, stepIndex 1 gives 2 < 3 and the third step starts; at stepIndex 2
     * the training completes.
     */
    private void advanceOrComplete() {
        final boolean more = (stepIndex + 1) < steps.size();
        if (more) {
            moveToNextStep();
            if (persistentNotification != null) {
                //show the current step in the notification
                TrainingPersistentNotification trainingNotification = persistentNotification;
                if (trainingNotification.notification != null) {
                    // Refreshes the step title and the media subtitle, then replaces or clears the
                    // art so an image from the previous step does not stay.
                    trainingNotification.remoteViews.setTextViewText(R.id.trainingStepTitle, currentStep.getText());
                    trainingNotification.metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, currentStep.getText());
                    trainingNotification.mediaSession.setMetadata(trainingNotification.metadataBuilder.build());
                    if (!Strings.isNullOrEmpty(currentStep.getImage())) {
                        Bitmap bitmap = ImageUtils.loadBitmap(trainingNotification.context, currentStep.getImage());
                        trainingNotification.metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ART, bitmap);
                        trainingNotification.metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, bitmap);
                        trainingNotification.mediaSession.setMetadata(trainingNotification.metadataBuilder.build());
                    } else {
                        trainingNotification.metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ART, null);
                        trainingNotification.metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, null);
                        trainingNotification.mediaSession.setMetadata(trainingNotification.metadataBuilder.build());
                    }
                    trainingNotification.notificationManager.notify(8022, trainingNotification.notification);
                }
            }
            if (TrainingStepSpec.hasSound(currentStep)) {
                // The step's isUntimed value is passed as the loop flag, and the current duck state
                // carries over.
                playStepMusic(currentStep.getSound(), currentStep.isUntimed(), ducked);
            }
            if (TrainingStepSpec.hasTts(currentStep)) {
                speakText(currentStep.getTts());
            }
            // Starts a new timer from the new step's full duration, which moveToNextStep put into
            // remainingMillis.
            startCountDown();
        } else {
            //pause music
            pauseMusic();
            // reset(true) posts the pre-training notification; the block below may then replace it
            // with the edited training notification under the same id.
            reset(true);
            if (!notificationShown) {
                if (!ForegroundStateManager.getInstance().isInForeground()) {
                    //turn the notification into a dismissible completion notification
                    TrainingPersistentNotification trainingNotification = persistentNotification;
                    if (trainingNotification.notification != null) {
                        // Hides the play/pause button, and the flag changes make the notification
                        // dismissible now that the training is over.
                        trainingNotification.remoteViews.setViewVisibility(R.id.play_pause, View.GONE);
                        trainingNotification.setNotificationFlag(Notification.FLAG_AUTO_CANCEL, true);
                        trainingNotification.setNotificationFlag(Notification.FLAG_ONGOING_EVENT, false);
                        trainingNotification.metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ART, null);
                        trainingNotification.metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, null);
                        trainingNotification.mediaSession.setMetadata(trainingNotification.metadataBuilder.build());
                        Intent intent = TrainingActivity.createIntent(trainingNotification.context, training.getId());
                        // The back stack lets navigation from TrainingActivity continue past it.
                        // The training's row id as request code keeps pending intents of different trainings
                        // apart.
                        PendingIntent contentIntent = TaskStackBuilder.create(trainingNotification.context).addNextIntent(intent)
                                .getPendingIntent((int) training.getRowId(), PendingIntent.FLAG_UPDATE_CURRENT);
                        trainingNotification.notification.contentIntent = contentIntent;
                        trainingNotification.notificationManager.notify(8022, trainingNotification.notification);
                    }
                }
            }
            // Sent at every completion, whether or not the notification was changed.
            localBroadcastManager.sendBroadcast(new Intent("BROADCAST_TRAINING_COMPLETED"));
        }
    }


    //declare interface to send updates back to fragment
    public interface OnPlayerChangeListener {
        /**
         * Receives the fraction of the current step that has elapsed, from 0 up to 1.
         */
        void onProgress(float remaining);

        /**
         * togglePlayPause passes the value of playing from before it flips.
         */
        void onPlayingChanged(boolean isPlaying);
    }

    //method that activities use to get the
    //service instance and access service methods
    public class MusicBinder extends Binder {
        /**
         * Package-private; TrainingServiceConnection uses it to reach this instance after binding.
         */
        TrainingService getService() {
            return TrainingService.this;
        }
    }

    public TrainingService() {
    }

    /**
     * Injection must come first because picasso and fileStorage are used below. resetNotification
     * and startForeground both post the pre-training notification under id 8022, so the service is
     * in the foreground before any training starts.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        AppComponent component = (AppComponent) Napkin.getComponent(this);
        component.inject(this);
        //initialize position
        steps = new ArrayList<>();
        musicHandler = new MusicHandler();
        secondaryMusicHandler = new MusicHandler();

        //notifications
        persistentNotification = new TrainingPersistentNotification(this, picasso, this);
        persistentNotification.resetNotification();

        startForeground(8022, persistentNotification.buildPreTrainingNotification());

        //network
        networkAvailable = NetworkUtils.isNetworkAvailable(this);
        //setup tts engine
        String audioDirectory = fileStorage.getFile("synt", "step.wav").getAbsolutePath();
        // The TTS engine writes synthesized audio to a path obtained from fileStorage. init runs
        // after the logger is set, so messages from init reach Ln.
        ttsManager = new TtsManager(Utils.getLocale(), this, new GoogleTTSEngine(getApplicationContext(), audioDirectory));
        ttsManager.setLogger(new TtsManager.Logger() {
            @Override
            public void logError(Throwable e, String msg) {
                Ln.error("TrainingService", e, msg);
            }

            @Override
            public void log(String msg) {
                Ln.debug("TrainingService", msg);
            }
        });
        ttsManager.init();
    }

    /**
     * START_STICKY lets the system recreate the service after it is killed; the intent is ignored,
     * so starting the service only keeps it alive beyond its bindings.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }


    /**
     * The notification is refreshed only when remainingMillis is a whole second before the
     * decrement. Example: a 5000 ms step updates at 5000 and 4000 but not from 4900 to 4100. After
     * the first tick, remaining is 4900 and progress is 1 - 4900/5000 = 0.02.
     */
    @Override
    public void onTick(long ticks) {
        if (remainingMillis % 1000 == 0) {
            persistentNotification.updateProgress(remainingMillis, stepIndex, steps.size());
        }
        remainingMillis -= 100;
        if (playerChangeListener != null) {
            playerChangeListener.onProgress(1.0f - remainingMillis * 1.0f / currentStep.getDuration());
        }

    }

    /**
     * Shows 0 ms, reports full progress and schedules the advance with a 100 ms delay. It then
     * detaches this service from the finished timer.
     */
    @Override
    public void onFinish() {
        persistentNotification.updateProgress(0l, stepIndex, steps.size());
        if (playerChangeListener != null) {
            playerChangeListener.onProgress(1.0f);
        }
        mainHandler.postDelayed(tickRunnable, 100);
        countDownTimer.removeCallBacks(this);
    }

    /**
     * Only these three focus changes are handled; any other value leaves playback as it is.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            //duck
            duckMusic();
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            //resume
            resumeMusic();
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            //pause
            pauseMusic();
        }
    }

    /**
     * Returning false means onRebind is not called for later bindings; the service keeps running
     * because it was also started.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        //leave in background
        return false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    //region public controls
    public final void startTraining() {
        // Does nothing unless idle, so repeated calls during a training are ignored; the client
        // must set training and steps first.
        if (stepIndex == -1) {
            playing = false;

            //cancel previous training completion notification
            if (notificationShown) {
                // Cancels the notification with id 16044.
                persistentNotification.notificationManager.cancel(16044);
            }
            //move to the next step
            moveToNextStep();

            //resume notif
            if (!playing) {
                // Reports PLAYING with the new step's full duration as the position.
                playing = true;
                persistentNotification.setPlaybackState(TrainingPersistentNotification.PlayerState.PLAYING, remainingMillis);
            }
            // The soundtrack loops according to the training's property and starts in onMusicReady
            // once prepared.
            if (TrainingSpec.hasSoundTrack(training)) {
                String resolveUrl = training.getSoundTrack();
                //secondary prepared
                boolean shouldLoop = training.get(Training.soundTrackLoopProperty);
                secondaryMusicHandler.prepare(
                        getApplicationContext(),
                        resolveUrl,
                        shouldLoop,
                        this::onMusicReady);
            }
            if (stepIndex < steps.size()) {
                currentStep = steps.get(stepIndex);
                if (TrainingStepSpec.hasSound(currentStep)) {
                    // Here the step sound starts without looping and not ducked. Later steps in
                    // advanceOrComplete use isUntimed and the current duck state instead.
                    playStepMusic(currentStep.getSound(), false, false);
                    // Seeks only if part of the step has elapsed. Example: duration 30000 with
                    // remainingMillis 12000 seeks to 18000 ms; right after moveToNextStep the two
                    // are equal and the position is 0.
                    int position = (int) (currentStep.getDuration() - remainingMillis);
                    if (position > 0) {
                        //complete playback
                        if (musicHandler.player != null) {
                            musicHandler.player.seekTo(position);
                        }
                    }
                }
            }
            if (TrainingStepSpec.hasTts(currentStep)) {
                speakText(currentStep.getTts());
            }
            // The duck state is cleared to match the step sound that was just started not ducked.
            ducked = false;
            startCountDown();

            //notifications - create notif
            if (needsNotificationSetup) {
                //compute training step numbers map
                stepNumbers.clear();
                // Example: steps intro, A, B, F, where only intro is not a step and F is final,
                // give stepCount 3, map A to 1 and B to 2, and leave F out. The map is filled
                // after the first step was entered, so only later moveToNextStep calls read it.
                stepCount = 0;
                for (TrainingStep step : steps) {
                    if (step.isStep()) {
                        stepCount++;
                        if (!step.isFinal()) {
                            stepNumbers.put(step.getId(), stepCount);
                        }
                    }
                }

                //build initial notification for training
                startForeground(8022,
                        persistentNotification.buildTrainingNotification(training, currentStep));
                // From now on, moveToNextStep and advanceOrComplete edit and post this built
                // notification.
                needsNotificationSetup = false;
            }
        }
    }

    /**
     * The listener is told the state from before the toggle, and the notification icon is set to
     * the new state at the end.
     */
    public final void togglePlayPause() {
        if (playerChangeListener != null) {
            playerChangeListener.onPlayingChanged(playing);
        }
        if (playing) {
            persistentNotification.setPlaybackState(TrainingPersistentNotification.PlayerState.PAUSED, remainingMillis);
            if (playing) {
                playing = false;
            }
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // Removing tickRunnable holds an advance that onFinish already scheduled, so a pause
            // in the 100 ms gap keeps the current step.
            mainHandler.removeCallbacks(tickRunnable);

            if (secondaryMusicHandler != null && secondaryMusicHandler.isPlaying()) {
                // Only handlers that are currently playing are paused, both with 0.
                secondaryMusicHandler.pause(0);
            }
            if (musicHandler != null && musicHandler.isPlaying()) {
                musicHandler.pause(0);
            }
            if (ttsManager != null) {
                if (ttsManager.engine != null) {
                    try {
                        ttsManager.engine.pause();
                    } catch (Exception e) {
                        ttsManager.logError(e, "Ttsmanager pause failed");
                    }
                }
            }
        } else {
            persistentNotification.setPlaybackState(TrainingPersistentNotification.PlayerState.PLAYING, remainingMillis);

            if (!playing) {
                playing = true;
            }
            if (countDownTimer != null) {
                // At 0 ms the timer is not restarted; the advance that pausing removed is scheduled again.
                if (remainingMillis > 0) {
                    //start countdown from
                    countDownTimer.startFrom(remainingMillis);
                } else if (stepIndex != -1) {
                    mainHandler.postDelayed(tickRunnable, 100);
                }
            }
            if (secondaryMusicHandler != null && !secondaryMusicHandler.isPlaying()) {
                if (ducked) {
                    // When ducked, both handlers use the two-argument play with 0 as the second
                    // value, as startMusicAfterPrepare does for step music that starts ducked.
                    secondaryMusicHandler.play(1000, 0);
                } else {
                    secondaryMusicHandler.play(1000);
                }
            }
            // Unlike the soundtrack, step music is played without checking whether it is already
            // playing.
            if (musicHandler != null) {
                if (ducked) {
                    musicHandler.play(0, 0);
                } else {
                    musicHandler.play(0);
                }
            }
            if (ttsManager != null) {
                if (ttsManager.engine != null) {
                    try {
                        ttsManager.engine.resume();
                    } catch (Exception e) {
                        ttsManager.logError(e, "Ttsmanager resume failed");
                    }
                }
            }
        }
        persistentNotification.updatePlayPauseIcon(playing);
    }

    private void onMusicReady(MusicHandler mp) {
        // Starts the soundtrack as soon as it is prepared, whether or not the training is paused
        // at that moment.
        secondaryMusicHandler.play(1000);
    }
    //endregion

    //region internal controls

    /**
     * Moves to the next step, and only if there is a step left
     */
    private void moveToNextStep() {
        // At the last index nothing changes and no broadcast is sent.
        if (stepIndex < (steps.size() - 1)) {
            stepIndex++;
            currentStep = steps.get(stepIndex);
            remainingMillis = currentStep.getDuration();
            //notification
            if (persistentNotification != null) {
                //notification step number
                int number = -1;
                if (stepNumbers.containsKey(currentStep.getId())) {
                    number = stepNumbers.get(currentStep.getId());
                }
                TrainingPersistentNotification trainingNotification = persistentNotification;
                if (trainingNotification.notification != null && stepIndex != -1) {
                    // Example: with stepCount 3, entering step B numbered 2 shows " - " followed
                    // by the remaining string formatted with 2 and 3. On the last step, the
                    // completed text appears only when there is more than one numbered step.
                    if (stepIndex != steps.size() - 1) {
                        if (stepCount > 0 && currentStep.isStep() && !currentStep.isFinal()) {
                            String stepsText = " - " + trainingNotification.context.getString(
                                    R.string.notification_training_step_remaining, number, stepCount);
                            trainingNotification.remoteViews.setViewVisibility(R.id.trainingSteps, View.VISIBLE);
                            trainingNotification.remoteViews.setTextViewText(R.id.trainingSteps, stepsText);
                        } else {
                            trainingNotification.remoteViews.setViewVisibility(R.id.trainingSteps, View.GONE);
                        }
                    } else if (stepCount > 1) {
                        String stepsText = " " + trainingNotification.context.getString(
                                R.string.notification_training_completed);
                        trainingNotification.remoteViews.setViewVisibility(R.id.trainingSteps, View.VISIBLE);
                        trainingNotification.remoteViews.setTextViewText(R.id.trainingSteps, stepsText);
                    } else {
                        trainingNotification.remoteViews.setViewVisibility(R.id.trainingSteps, View.GONE);
                    }
                    // Steps where isUntimed holds hide the countdown.
                    if (currentStep.isUntimed()) {
                        // Nothing here makes the countdown visible again; it comes back only with
                        // the new RemoteViews from buildTrainingNotification.
                        trainingNotification.remoteViews.setViewVisibility(R.id.trainingStepCountDown, View.GONE);
                    }
                    trainingNotification.notificationManager.notify(8022, trainingNotification.notification);
                }
            }

            // Local broadcast that carries the duck state and the new index to listeners inside
            // the app.
            Intent nextStep = new Intent("BROADCAST_NEXT_TRAINING_STEP");
            NextTrainingStepData data = new NextTrainingStepData(ducked, stepIndex);
            nextStep.putExtra("BROADCAST_NEXT_TRAINING_STEP_EXTRA", data);
            localBroadcastManager.sendBroadcast(nextStep);
        }
    }

    private void playStepMusic(String resolveUrl, boolean shouldLoop, boolean shouldStartDucked) {
        // Preparation is asynchronous; the step sound starts in startMusicAfterPrepare once it is
        // ready.
        musicHandler.prepare(getApplicationContext(), resolveUrl, shouldLoop,
                (mp) -> startMusicAfterPrepare(shouldStartDucked, mp));
    }

    private void startMusicAfterPrepare(boolean shouldStartDucked, MusicHandler mediaPlayer) {

        // Uses the two-argument play with 0 when the step should start ducked, and the
        // one-argument form otherwise.
        if (shouldStartDucked) {
            musicHandler.play(0, 0);
        } else {
            musicHandler.play(0);
        }
    }

    public final void resumeMusic() {
        // Clears ducked so that later steps start at normal volume; only handlers already playing
        // are resumed, and speech is unmuted.
        ducked = false;
        if (secondaryMusicHandler != null && secondaryMusicHandler.isPlaying()) {
            secondaryMusicHandler.resume(0);
        }
        if (musicHandler != null && musicHandler.isPlaying()) {
            musicHandler.resume(0);
        }
        if (ttsManager != null) {
            ttsManager.setMuted(false);
        }
    }

    private void pauseMusic() {
        // Stops rather than pauses the handlers; speech is left as it is.
        if (secondaryMusicHandler != null && secondaryMusicHandler.isPlaying()) {
            secondaryMusicHandler.stop(0);
        }
        if (musicHandler != null && musicHandler.isPlaying()) {
            musicHandler.stop(0);
        }
    }

    public final void duckMusic() {
        // ducked is set first so that steps started later in advanceOrComplete also start ducked;
        // speech is muted rather than lowered.
        ducked = true;
        if (secondaryMusicHandler != null && secondaryMusicHandler.isPlaying()) {
            secondaryMusicHandler.duck(0);
        }
        if (musicHandler != null && musicHandler.isPlaying()) {
            musicHandler.duck(0);
        }
        if (ttsManager != null) {
            ttsManager.setMuted(true);
        }
    }
    //endregion

    //region private helpers
    private void startCountDown() {
        // Each step gets a new timer running for remainingMillis with 100 ms ticks, and this
        // service receives its onTick and onFinish.
        countDownTimer = new CountDownTimer(remainingMillis, 100);
        countDownTimer.addCallBacks(this);
        countDownTimer.start();
    }
    //endregion

    //region lifecycle

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skips the notification update, because stopForeground(true) below removes the
        // notification. The receiver registered in TrainingPersistentNotification's constructor is
        // unregistered here.
        reset(false);
        musicHandler.release();
        secondaryMusicHandler.release();

        ttsManager.shutdown();
        if (persistentNotification != null) {
            if (persistentNotification.mediaSession != null) {
                persistentNotification.mediaSession.release();
            }
            persistentNotification.context.unregisterReceiver(persistentNotification.playPauseReceiver);
        }
        stopForeground(true);
    }

    public final void reset(boolean shouldUpdateNotification) {
        // Returns to idle, so the next startTraining begins at step 0 and rebuilds the
        // notification. It cancels both the timer and any pending advance, and stops both
        // handlers.
        remainingMillis = 0;
        stepIndex = -1;
        needsNotificationSetup = true;
        playing = false;
        mainHandler.removeCallbacks(tickRunnable);
        if (countDownTimer != null) {
            countDownTimer.removeCallBacks(this);
            countDownTimer.cancel();
        }
        musicHandler.stop(0);
        secondaryMusicHandler.stop(0);
        //update notification to show previous training with a play button
        if (shouldUpdateNotification && persistentNotification != null) {
            persistentNotification.resetNotification();
        }
    }
    //endregion

    private void speakText(String text) {
        // Nothing is spoken before onCreate has created ttsManager.
        if (ttsManager != null) {
            ttsManager.speak(text, false);
        }
    }

    /**
     * Reached from the notification button and from media session commands, so both behave like
     * the in-app toggle.
     */
    @Override
    public final void onPlayPauseClicked() {
        togglePlayPause();
    }

    @Override
    public final boolean isTtsEnabled() {
        // Speech is always enabled for this service.
        return true;
    }

}
