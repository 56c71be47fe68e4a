/*
 * Contract for a speech engine: set the logger, utterance callback and mute state, call init with
 * a locale and listener, then speak, queue silence, stop, pause or resume, and finally shutdown.
 */
package co.sylavik.tts.library.engine;

import co.sylavik.tts.library.TTSEngineUtterance;
import co.sylavik.tts.library.TtsManager;
import co.sylavik.tts.library.exception.TTSDataException;
import co.sylavik.tts.library.exception.TTSEngineException;

import java.util.Locale;

public interface TTSEngine
{

    void setLogger( TtsManager.Logger logger );

    void setUtterance( TTSEngineUtterance utterance );

    void setMuted( boolean muted );

    void init( Locale locale, TTSEngineInitListener initListener ) throws TTSEngineException, TTSDataException;

    void stop();

    void pause();

    void resume();

    void speak( String text, boolean interrupt );

    void playSilence( long durationInMs );

    void shutdown();
}
