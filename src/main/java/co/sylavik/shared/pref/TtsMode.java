package co.sylavik.shared.pref;

/**
 * The voice that speaks the habits: the device's text-to-speech, or the app's recorded HD voice.
 */
public enum TtsMode {
    TEXT_TO_SPEECH, TEXT_TO_SPEECH_HD
}
