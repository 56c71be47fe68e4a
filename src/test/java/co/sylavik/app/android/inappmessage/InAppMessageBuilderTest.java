package co.sylavik.app.android.inappmessage;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.sylavik.app.ui.screen.RitualTestKit;
import co.sylavik.app.ui.screen.main.MainActivity;
import co.sylavik.shared.kvstorage.KeyValueStorageFactory;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class InAppMessageBuilderTest {

    @Test
    public void aDialogLinkShowsTheDialogItsJsonDescribes() throws Exception {
        RitualTestKit.<KeyValueStorageFactory>provided("keyValueStorageFactory").create("app").putBoolean("onboardingCompleted", true);
        ShadowChoreographer.setPaused(true); // the home screen's ritual bubble glows without end
        String json = "{\"id\":\"water\",\"header\":{\"title\":{\"text\":\"Time to hydrate\"}},"
                + "\"body\":[{\"type\":\"Text\",\"text\":\"A glass of water wakes you up\"}],\"buttons\":{\"positive\":{\"text\":\"Got it\"}}}";
        Robolectric.buildActivity(MainActivity.class, MainActivity.getIntentCustomDialog(RuntimeEnvironment.getApplication())
                .putExtra("m", Uri.encode(json))).setup();
        ShadowLooper.idleMainLooper();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        List<String> texts = new ArrayList<>();
        collectTexts(dialog.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("Time to hydrate") && texts.contains("A glass of water wakes you up") && texts.contains("Got it"));
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
