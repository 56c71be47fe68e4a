package co.sylavik.tts.library;

/**
 * Tells a TtsManager whether speech is wanted right now.
 */
public interface TtsEnabled
{
    boolean isTtsEnabled();
}
