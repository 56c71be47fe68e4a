/*
 * Wraps an Android TextToSpeech bound to the "com.google.android.tts" engine package and drives it
 * in one of two modes. init creates the engine; onInit then picks a Voice or falls back to
 * setLanguage, sets ready, unmutes and tells the init listener. When the constructor got a
 * non-empty output path, speak synthesizes into that file and onDone loads it into the
 * MusicHandler's MediaPlayer, whose prepared callback reaches onLoaded to start playback;
 * otherwise speak queues text on the engine directly. The volume field links both modes: it is the
 * engine volume parameter and chooses whether file playback starts at full or zero volume.
 * shutdown stops and releases the engine and the player and deletes the output file.
 */
package co.sylavik.tts.library.engine;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;

import co.sylavik.tts.library.TTSEngineUtterance;
import co.sylavik.tts.library.TtsManager;
import co.sylavik.tts.library.exception.TTSDataException;
import co.sylavik.tts.library.exception.TTSEngineException;
import co.sylavik.tts.library.utils.MusicHandler;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

/**
 * The pre-Lollipop branches call deprecated TextToSpeech overloads that take HashMap parameters,
 * plus the old playSilence.
 */
@SuppressWarnings( "deprecation" )
public class GoogleTTSEngine extends UtteranceProgressListener implements TextToSpeech.OnInitListener, TTSEngine, MusicHandler.OnLoadListener
{
    /**
     * Evaluated once when the class loads; true selects the API 21 calls that take a Bundle and a
     * Voice, false selects the HashMap overloads.
     */
    private static boolean isLollipopOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    private TextToSpeech tts;
    private Context context;
    private Locale locale;
    private TTSEngineInitListener initListener;
    /**
     * Only the pre-Lollipop speak path uses this; it is post-incremented, so the first utterance
     * id is "0", then "1". The Lollipop path uses the text itself as the id.
     */
    private int utteranceCounter;
    private TTSEngineUtterance    utterance;
    private TtsManager.Logger     logger;

    /**
     * Both constructors set this to true, and only the pre-Lollipop path reads it, to request
     * network synthesis.
     */
    private boolean networkTts = false;
    private boolean ready      = false;

    /**
     * Either 1 or 0, as set by setMuted. It is passed to the engine as KEY_PARAM_VOLUME and
     * decides whether startMusic gets maxVolume or 0.
     */
    private float   volume     = 1;
    private String  outputPath;
    /**
     * Non-null only when a non-empty output path was given. Its presence switches speak, stop,
     * pause and resume over to file playback.
     */
    private MusicHandler musicHandler;

    /**
     * Without an output path, musicHandler stays null, so all speech goes straight through the
     * engine queue.
     */
    public GoogleTTSEngine( Context context )
    {
        this.context = context;
        networkTts = true;
    }

    public GoogleTTSEngine( Context context, String outputPath )
    {
        this.context = context;
        networkTts = true;
        this.outputPath = outputPath;

        // A null or empty path leaves musicHandler null, so shutdown and onDone never touch the
        // file.
        if ( outputPath != null && outputPath.length() > 0 )
        {
            musicHandler = new MusicHandler();
        }
    }

    @Override
    public final void setUtterance( TTSEngineUtterance utterance )
    {
        this.utterance = utterance;
    }

    @Override
    public final void setMuted( boolean muted )
    {
        // Besides storing the mute state for later speak calls, this applies it at once to a file
        // that is playing now. The pending fade timer is cancelled first so it cannot overwrite
        // the new level.
        if ( muted )
        {
            volume = 0;

            if ( musicHandler != null )
            {
                if ( musicHandler.player != null )
                {
                    musicHandler.cancelTimer();
                    if ( musicHandler.player.isPlaying() )
                    {
                        // With volume set to 0, adjustVolume(0) passes 0 to setVolume, which maps
                        // it to a player gain of 0 because log(maxVolume)/log(maxVolume) is 1.
                        musicHandler.volume = 0;
                        musicHandler.adjustVolume( 0 );
                        musicHandler.adjustVolume( -musicHandler.volume );
                    }
                }
            }
        }
        else
        {
            volume = 1;

            if ( musicHandler != null )
            {
                if ( musicHandler.player != null )
                {
                    musicHandler.cancelTimer();
                    if ( musicHandler.player.isPlaying() )
                    {
                        // adjustVolume(0) then calls setVolume(maxVolume). With maxVolume 100,
                        // log(0) is negative infinity, so the curve yields positive infinity, and
                        // that is clamped to maxFloatVolume (1.0).
                        musicHandler.volume = MusicHandler.maxVolume;
                        musicHandler.adjustVolume( 0 );
                        musicHandler.adjustVolume( MusicHandler.maxVolume - musicHandler.volume );
                    }
                }
            }
        }
    }

    @Override
    public final void setLogger( TtsManager.Logger logger )
    {
        this.logger = logger;
    }

    private void logError( Throwable t, String message )
    {
        if ( logger != null )
        {
            logger.logError( t, message );
        }
    }

    private void log( String message )
    {
        if ( logger != null )
        {
            logger.log( message );
        }
    }

    /**
     * Locale and listener are stored before the engine is created because onInit reads both.
     * onInit returns early while tts is still null.
     */
    @Override
    public final void init( Locale locale, TTSEngineInitListener listener ) throws TTSEngineException, TTSDataException
    {
        this.locale = locale;
        this.initListener = listener;
        tts = new TextToSpeech( context, this, "com.google.android.tts" );
    }

    /**
     * Pitch 0.9 and rate 0.8 are reapplied on every call. Any engine error is logged rather than
     * thrown.
     */
    @Override
    public final void speak( String text, boolean interrupt )
    {
        log( "speak :" + text );
        if ( tts == null )
        {
            // Text passed before init or after shutdown is dropped without a log of the failure.
            return;
        }
        try
        {
            tts.setPitch( (float) 0.9 );
            tts.setSpeechRate( (float) 0.8 );

            // interrupt flushes whatever is queued. queueMode only affects direct speech; file
            // synthesis writes to outputPath regardless.
            int queueMode = interrupt ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD;

            if ( isLollipopOrLater )
            {
                Bundle b = new Bundle();
                b.putFloat( TextToSpeech.Engine.KEY_PARAM_VOLUME, volume );
                if ( musicHandler != null )
                {
                    // The listener is registered again here so that the completed synthesis
                    // reaches onDone, which loads the file for playback.
                    tts.setOnUtteranceProgressListener( this );
                    // The text serves as the utterance id, and each call writes over the same
                    // output file.
                    tts.synthesizeToFile( text, b, new File( outputPath ), text );
                }
                else
                {
                    tts.speak( text, queueMode, b, text );
                }
            }
            else
            {
                HashMap<String,String> myHashAlarm = new HashMap<String,String>();

                if ( networkTts )
                {
                    // Only requested on pre-Lollipop devices; on newer ones the chosen Voice
                    // decides whether network synthesis is used.
                    myHashAlarm.put( TextToSpeech.Engine.KEY_FEATURE_NETWORK_SYNTHESIS, Boolean.toString( true ) );
                }

                myHashAlarm.put( TextToSpeech.Engine.KEY_PARAM_VOLUME, Float.toString( volume ) );
                myHashAlarm.put( TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, Integer.toString( utteranceCounter++ ) );

                if ( musicHandler != null )
                {
                    tts.setOnUtteranceProgressListener( this );
                    tts.synthesizeToFile( text, myHashAlarm, outputPath );
                }
                else
                {
                    tts.speak( text, queueMode, myHashAlarm );
                }
            }
        }
        catch ( Throwable t )
        {
            logError( t, "speak error" );
        }
    }

    @Override
    public final void stop()
    {
        // With neither an engine nor a player, there is nothing to stop.
        if ( musicHandler == null && tts == null )
        {
            return;
        }
        try
        {
            // In file mode only the player is stopped. A synthesis still running in the engine is
            // left alone and can still reach onDone.
            if ( musicHandler != null )
            {
                musicHandler.stopMusic();
            }
            else
            {
                tts.stop();
            }
        }
        catch ( Throwable t )
        {
            logError( t, "error while stopping the current synthesized text" );
        }
    }

    @Override
    public final void pause()
    {
        // Only file playback can be paused; direct engine speech is unaffected. The volume is
        // dropped to 0 before pausing, and resume raises it again through startMusic.
        if ( musicHandler != null && musicHandler.isPlaying() )
        {
            try
            {
                if ( musicHandler.player != null )
                {
                    musicHandler.cancelTimer();
                    if ( musicHandler.player.isPlaying() )
                    {
                        musicHandler.volume = 0;
                        musicHandler.adjustVolume( 0 );
                        if ( musicHandler.player.isPlaying() )
                        {
                            musicHandler.player.pause();
                        }
                    }
                }
            }
            catch ( Exception e )
            {
                logError( e, "Ttsmanager pause failed" );
            }
        }
    }

    @Override
    public final void resume()
    {
        // MediaPlayer.start after a pause continues from the paused position. The start volume
        // follows the current mute state.
        if ( musicHandler != null && !musicHandler.isPlaying() )
        {
            try
            {
                musicHandler.startMusic( volume != 0 ? MusicHandler.maxVolume : 0 );
            }
            catch ( Exception e )
            {
                logError( e, "Ttsmanager resume failed" );
            }
        }
    }

    @Override
    public final void playSilence( long durationInMs )
    {
        // Negative durations are ignored, while zero is passed on. Silence is queued with
        // QUEUE_ADD behind pending speech and gets a null utterance id, and it is not written to
        // the output file.
        if ( durationInMs < 0 )
        {
            return;
        }

        if ( tts == null )
        {
            return;
        }

        try
        {
            if ( isLollipopOrLater )
            {
                tts.playSilentUtterance( durationInMs, TextToSpeech.QUEUE_ADD, null );
            }
            else
            {
                tts.playSilence( durationInMs, TextToSpeech.QUEUE_ADD, null );
            }
        }
        catch ( Throwable t )
        {
            logError( t, "playSilence error" );
        }
    }

    @Override
    public final void shutdown()
    {
        // Cleared first, so the engine counts as not ready even if a later step throws.
        ready = false;
        try
        {
            if ( tts != null )
            {
                // The listener is detached before stop so that no further progress callbacks reach
                // this object once it is shut down.
                tts.setOnUtteranceProgressListener( null );
                tts.stop();
                tts.shutdown();
                tts = null;
            }

            if ( musicHandler != null )
            {
                try
                {
                    // released stops progressUpdater from posting itself again, and
                    // removeCallbacks drops any post that is already pending.
                    musicHandler.released = true;
                    musicHandler.cancelTimer();
                    musicHandler.handler.removeCallbacks( musicHandler.progressUpdater );

                    if ( musicHandler.player != null )
                    {
                        musicHandler.player.release();
                    }
                }
                catch ( IllegalStateException e )
                {
                    // player in an invalid state; nothing left to release
                }
                musicHandler = null;
                // outputPath is non-empty here because musicHandler only exists in that case. The
                // result of delete is not checked.
                new File (outputPath).delete();
            }
        }
        catch ( Throwable t )
        {
            logError( t, "shutdown error" );
        }
    }

    @Override
    public void onInit( int initStatus )
    {
        if ( tts == null )
        {
            return;
        }
        if ( initStatus != TextToSpeech.SUCCESS )
        {
            logError( null, "TextToSpeech failed" );
        }
        else
        {
            // Registered in both modes, so onDone also fires for direct speech and passes
            // completion on to the utterance callback.
            tts.setOnUtteranceProgressListener( this );
            if ( isLollipopOrLater )
            {
                Voice voice = findVoice();
                if ( voice != null )
                {
                    log( locale.toString() + " voice is available" );
                    tts.setVoice( voice );
                    ready = true;
                    // Each successful init resets the engine to unmuted (volume 1), whatever
                    // setMuted was called with before.
                    setMuted( false );
                    initListener.onEngineReady();
                }
                else if ( setLanguageIfAvailable() )
                {
                    log( locale.toString() + " voice is available" );
                    ready = true;
                    setMuted( false );
                    initListener.onEngineReady();
                }
                else
                {
                    log( locale.toString() + " voice is not available" );
                }
            }
            else
            {
                if ( setLanguageIfAvailable() )
                {
                    log( locale.toString() + " voice is available" );
                    ready = true;
                    setMuted( false );
                    initListener.onEngineReady();
                }
                else
                {
                    log( locale.toString() + " voice is not available" );
                }
            }
        }
    }

    /**
     * Any of the three available results counts, so a language match without the country is
     * accepted. Negative results such as missing data or not supported return false and leave the
     * language unchanged.
     */
    private boolean setLanguageIfAvailable()
    {
        int available = tts.isLanguageAvailable( locale );
        if ( available == TextToSpeech.LANG_COUNTRY_AVAILABLE || available == TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE || available == TextToSpeech.LANG_AVAILABLE )
        {
            tts.setLanguage( locale );
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Voices whose language differs from the locale are skipped. Within the network and offline
     * groups, a voice with the matching country replaces the current pick, so the last match wins;
     * with no country match, the first voice in iteration order stays. A network voice is
     * preferred over any offline one. For example, with locale en_US and voices en-GB (network)
     * and en-US (offline), en-GB is returned.
     */
    private Voice findVoice()
    {
        Voice bestFit = null;
        Voice bestFitNoNetwork = null;

        try
        {
            Set<Voice> voices = tts.getVoices();
            if ( voices != null )
            {
                for ( Voice voice : voices )
                {

                    if ( !voice.getLocale().getLanguage().equals( locale.getLanguage() ) )
                    {
                        continue;
                    }

                    if ( voice.isNetworkConnectionRequired() )
                    {
                        if ( bestFit == null || voice.getLocale().getCountry().equals( locale.getCountry() ) )
                        {
                            bestFit = voice;
                        }
                    }
                    else
                    {
                        if ( bestFitNoNetwork == null || voice.getLocale().getCountry().equals( locale.getCountry() ) )
                        {
                            bestFitNoNetwork = voice;
                        }
                    }
                }
            }
        }
        catch ( Exception e )
        {
            // If getVoices fails partway, the voices picked so far are still used.
            logError( e, "Failed to get voices" );
        }

        if ( bestFit != null )
        {
            return bestFit;
        }

        return bestFitNoNetwork;
    }

    @Override
    public final void onLoaded()
    {
        if ( musicHandler != null )
        {
           musicHandler.startMusic( volume != 0 ? MusicHandler.maxVolume : 0 );
        }
    }

    @Override
    public void onDone( String utteranceId )
    {
        if ( musicHandler != null )
        {
            MusicHandler handler = musicHandler;
            try
            {
                if ( handler.player == null )
                {
                    handler.player = new MediaPlayer();
                    handler.player.setOnErrorListener( handler );
                }
                else
                {
                    // reset returns a used player to the idle state, the only state in which
                    // setDataSource is allowed.
                    handler.player.reset();
                }
                if ( handler.surface != null )
                {
                    handler.player.setSurface( handler.surface );
                }
                MusicHandler.setDataSource( context, handler.player, outputPath );
                handler.player.setAudioStreamType( handler.streamType );
                handler.player.setLooping( false );
                // This stores maxVolume in handler.volume and sets the gain ahead of preparation;
                // onLoaded later applies the mute state.
                handler.setVolume( MusicHandler.maxVolume );
                handler.player.setOnPreparedListener( new MediaPlayer.OnPreparedListener()
                {
                    @Override
                    public void onPrepared( MediaPlayer mediaPlayer )
                    {
                        onLoaded();
                    }
                });
                handler.player.prepareAsync();
            }
            catch ( IllegalArgumentException | IllegalStateException | IOException e )
            {
                // the synthesized file could not be loaded; release and drop the player
                logError( e, "failed to load synthesized file" );
                // The player is released and set to null, so the next onDone builds a new one.
                if ( handler.player != null )
                {
                    handler.player.release();
                }
                handler.player = null;
            }
        }

        if ( utterance != null )
        {
            utterance.onUtteranceDone();
        }
    }

    @Override
    public void onError( String utteranceId )
    {

    }

    @Override
    public void onStart( String utteranceId )
    {

    }
}
