/*
 * Drives TtsManager with GoogleTTSEngine over Robolectric's TextToSpeech shadow. It checks that
 * text asked for before the engine is ready is spoken once the engine reports success. It also
 * checks that nothing is spoken while the enabled supplier returns false.
 */
package co.sylavik.tts.library;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import co.sylavik.tts.library.engine.GoogleTTSEngine;

import com.google.common.collect.ImmutableList;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TtsManagerTest {

    @Test
    public void speaksTextAskedBeforeTheEngineIsReadyAndNothingOnceSpeechIsOff() {
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        // A one-element array, so the lambda can read a value the test changes later.
        final boolean[] enabled = {true};
        TtsManager manager = new TtsManager(Locale.US, () -> enabled[0], new GoogleTTSEngine(RuntimeEnvironment.getApplication()));
        manager.init();
        manager.speak("Drink water", false);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // If idling the looper has not already initialised the engine, the test fires a successful
        // onInit itself, so the queued text gets spoken either way.
        if (tts.getSpokenTextList().isEmpty()) {
            tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        }
        assertEquals(ImmutableList.of("Drink water"), tts.getSpokenTextList());

        // Once the supplier returns false, the next speak call adds nothing to the spoken list.
        enabled[0] = false;
        manager.speak("Meditate", false);
        assertEquals(ImmutableList.of("Drink water"), tts.getSpokenTextList());
    }
}
