package co.sylavik.tts.library;

/**
 * Called by an engine when an utterance is done.
 */
public interface TTSEngineUtterance
{
    void onUtteranceDone();
}
