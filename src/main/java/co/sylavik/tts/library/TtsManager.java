/*
 * Forwards speech requests to a single engine. Texts are queued in pending until the engine calls
 * back onEngineReady after init, and are then replayed in the order they were asked for. Mute
 * state and logger are kept here and pushed to the engine when set, and mute is pushed again once
 * the engine is ready. A one-shot speech delay puts silence before the next text actually sent.
 * The expected order is construct, optionally setLogger, init, then speak; shutdown drops the
 * queue and clears readiness.
 */
package co.sylavik.tts.library;

import co.sylavik.tts.library.engine.TTSEngine;
import co.sylavik.tts.library.engine.TTSEngineInitListener;
import co.sylavik.tts.library.exception.TTSDataException;
import co.sylavik.tts.library.exception.TTSEngineException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Speaks through one engine. Texts asked for before the engine is ready wait and are spoken once it
 * is; nothing is spoken while the host says speech is off.
 */
public class TtsManager implements TTSEngineInitListener
{
    public TTSEngine engine;

    private final Locale locale;
    private final TtsEnabled ttsEnabled;
    private final List<String> pending = new ArrayList<String>();
    private Logger logger;
    private boolean ready;
    private boolean muted;
    private long speechDelay;

    public TtsManager( Locale locale, TtsEnabled ttsEnabled, TTSEngine engine )
    {
        this.locale = locale;
        this.ttsEnabled = ttsEnabled;
        this.engine = engine;
    }

    public final void setLogger( Logger logger )
    {
        this.logger = logger;
        if ( engine != null )
        {
            engine.setLogger( logger );
        }
    }

    public final void init()
    {
        try
        {
            engine.init( locale, this );
        }
        catch ( TTSEngineException | TTSDataException e )
        {
            logError( e, "tts init failed" );
        }
        catch ( RuntimeException e )
        {
            logError( e, "tts init failed" );
        }
    }

    @Override
    public final void onEngineReady()
    {
        // ready is set before the replay so speak sends each queued text to the engine instead of
        // queuing it again. The loop walks a copy, and the list is cleared afterwards.
        ready = true;
        engine.setMuted( muted );
        for ( String text : new ArrayList<String>( pending ) )
        {
            // Each queued text is checked again against the host's enabled flag, so a text queued
            // while enabled is dropped if speech is off by now.
            speak( text, false );
        }
        pending.clear();
    }

    /**
     * Silence of this length goes before the next text spoken.
     */
    public final void setSpeechDelay( long delayInMs )
    {
        this.speechDelay = delayInMs;
    }

    public final void speak( String text, boolean interrupt )
    {
        if ( engine == null || text == null || !ttsEnabled.isTtsEnabled() )
        {
            return;
        }
        if ( !ready )
        {
            pending.add( text );
            return;
        }
        // The delay is spent once. After setSpeechDelay(500), the next spoken text gets 500 ms of
        // silence first and later texts get none; queued texts keep the delay until replay.
        if ( speechDelay > 0 )
        {
            engine.playSilence( speechDelay );
            speechDelay = 0;
        }
        engine.speak( text, interrupt );
    }

    public final void playSilence( long durationInMs )
    {
        // Before ready, silence is dropped, not queued.
        if ( engine != null && ready )
        {
            engine.playSilence( durationInMs );
        }
    }

    public final void setMuted( boolean muted )
    {
        this.muted = muted;
        if ( engine != null )
        {
            engine.setMuted( muted );
        }
    }

    public final void shutdown()
    {
        ready = false;
        pending.clear();
        if ( engine != null )
        {
            engine.shutdown();
        }
    }

    public final void logError( Throwable t, String message )
    {
        if ( logger != null )
        {
            logger.logError( t, message );
        }
    }

    public interface Logger
    {
        void logError( Throwable t, String message );

        void log( String message );
    }
}
