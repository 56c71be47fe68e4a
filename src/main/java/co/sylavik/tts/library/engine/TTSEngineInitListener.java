/*
 * Callback an engine invokes once it is ready to speak.
 */
package co.sylavik.tts.library.engine;

public interface TTSEngineInitListener
{
    void onEngineReady();
}
