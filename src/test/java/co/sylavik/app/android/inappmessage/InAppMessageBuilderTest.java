/*
 * Drives the in-app message dialog end to end under Robolectric. Each test passes a JSON message
 * to showDialogLink, which puts it into MainActivity's launch intent, runs the main looper and
 * returns the latest dialog. The test then walks that dialog's view tree to check what it shows.
 * collectTexts gathers the text of every TextView, hidden or not, so it checks presence in the
 * tree. RitualTestKit.find, by contrast, returns only a visible TextView whose text contains the
 * given string.
 */
package co.sylavik.app.android.inappmessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import co.sylavik.app.ui.screen.RitualTestKit;
import co.sylavik.app.ui.screen.main.MainActivity;
import co.sylavik.mmf.app.R;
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
        String json = "{\"id\":\"water\",\"header\":{\"image\":{\"src\":\"file:///water.png\"},\"title\":{\"text\":\"Time to hydrate\"}},"
                + "\"body\":[{\"type\":\"Text\",\"text\":\"A glass of water wakes you up\"},{\"type\":\"Text\",\"text\":\"Drink now\",\"size\":24}],"
                + "\"buttons\":{\"positive\":{\"text\":\"Got it\"}}}";
        Dialog dialog = showDialogLink(json);
        assertTrue(dialog.isShowing());
        List<String> texts = new ArrayList<>();
        collectTexts(dialog.getWindow().getDecorView(), texts);
        // The collected list is the failure message, so a missing text prints everything the
        // dialog did render.
        assertTrue(texts.toString(), texts.contains("Time to hydrate") && texts.contains("A glass of water wakes you up") && texts.contains("Got it"));
        View decor = dialog.getWindow().getDecorView();
        // getTextSize is in pixels, so the expected sp sizes are scaled by scaledDensity. At a
        // scaled density of 1.0 the expectations are 16 and 24 pixels, with 0.1 allowed for
        // rounding.
        float density = decor.getResources().getDisplayMetrics().scaledDensity;
        // a Text with no size is drawn at the dialog's default, 16sp; a sized one at its size
        assertEquals(16 * density, ((TextView) RitualTestKit.find(decor, "A glass of water")).getTextSize(), 0.1);
        assertEquals(24 * density, ((TextView) RitualTestKit.find(decor, "Drink now")).getTextSize(), 0.1);
        // the header image, the placeholder once the file is missing
        ImageView header = (ImageView) decor.findViewById(R.id.headerImageView);
        // The drawable may only be set after later looper work. Each round moves the looper clock
        // 20 ms and sleeps 20 ms, for at most 300 rounds, and it stops as soon as a drawable is
        // present.
        RitualTestKit.idleUntil(() -> header.getDrawable() != null, 300, 20);
        assertNotNull(header.getDrawable());
    }

    @Test
    public void aBodyEndingInAnEmptyTextStillShowsTheTextBeforeIt() throws Exception {
        // The last body element has an empty text. The test only checks that the dialog shows and
        // that the Text before it is still found.
        String json = "{\"id\":\"hi\",\"body\":[{\"type\":\"Text\",\"text\":\"Hi there\"},{\"type\":\"Text\",\"text\":\"\"}]}";
        Dialog dialog = showDialogLink(json);
        assertTrue(dialog.isShowing());
        assertNotNull(RitualTestKit.find(dialog.getWindow().getDecorView(), "Hi there"));
    }

    @Test
    public void aTitleWithoutAnImageShowsTheUsersName() throws Exception {
        // The title has no image and holds the {{NAME}} placeholder. The assertion expects the
        // filled result to be exactly "Hi Fabulous Traveler".
        String json = "{\"id\":\"hi\",\"header\":{\"title\":{\"text\":\"Hi {{NAME}}\"}},\"body\":[{\"type\":\"Text\",\"text\":\"Welcome\"}]}";
        List<String> texts = new ArrayList<>();
        collectTexts(showDialogLink(json).getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("Hi Fabulous Traveler"));
    }

    /** Opens the home screen with the dialog link that carries this json, as a link to the app does, and gives the dialog shown. */
    private static Dialog showDialogLink(String json) throws Exception {
        // Sets onboardingCompleted in the "app" key-value store, taken from the app component's
        // provider, before the activity is built so the activity sees it from its creation.
        RitualTestKit.<KeyValueStorageFactory>provided("keyValueStorageFactory").create("app").putBoolean("onboardingCompleted", true);
        ShadowChoreographer.setPaused(true); // the home screen's ritual bubble glows without end
        // The JSON is URI-encoded into the "m" extra of the intent that getIntentCustomDialog
        // builds. setup() takes the activity through create, start and resume.
        Robolectric.buildActivity(MainActivity.class, MainActivity.getIntentCustomDialog(RuntimeEnvironment.getApplication())
                .putExtra("m", Uri.encode(json))).setup();
        // Runs the work queued on the main looper during startup before the latest dialog is read.
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    private static void collectTexts(View view, List<String> texts) {
        // Depth first, hidden views included. A view that is both a TextView and a ViewGroup would
        // be recorded and also descended into.
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
