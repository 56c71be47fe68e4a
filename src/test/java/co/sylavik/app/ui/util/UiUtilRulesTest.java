/*
 * Robolectric checks for small UI helpers: Truss spans built from nested push and pop calls, the
 * ColorUtils colour rules, the debouncing click listener, and the day form of the timer duration
 * text. The debounce test relies on a gate that all debounced clicks share. That gate reopens only
 * when the main looper runs its queued work, so the test idles the looper again at its end.
 */
package co.sylavik.app.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import co.sylavik.app.ui.helpers.TimeHelper;
import co.sylavik.shared.util.compat.Optional;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UiUtilRulesTest {

    @Test
    public void eachSpanCoversWhatWasAppendedWhileItWasOpen() {
        ForegroundColorSpan color = new ForegroundColorSpan(Color.WHITE);
        StyleSpan bold = new StyleSpan(android.graphics.Typeface.BOLD);
        StyleSpan italic = new StyleSpan(android.graphics.Typeface.ITALIC);

        // Worked through: the colour span opens at 0, and "3/8" fills 0 to 3. Bold opens at 3, and
        // " done" fills 3 to 8. Both spans close at 8. The space takes 8 to 9, italic opens at 9,
        // and "left open" runs to 18.
        Spanned text = (Spanned) new Truss()
                .pushSpan(color).append("3/8").pushSpan(bold).append(" done").popSpan().popSpan()
                .append(" ").pushSpan(italic).append("left open")
                .build();

        assertEquals("3/8 done left open", text.toString());
        assertEquals(0, text.getSpanStart(color));
        assertEquals(8, text.getSpanEnd(color));
        assertEquals(3, text.getSpanStart(bold));
        assertEquals(8, text.getSpanEnd(bold));
        // build closes the spans still open at the end of the text.
        assertEquals(9, text.getSpanStart(italic));
        assertEquals(18, text.getSpanEnd(italic));
    }

    @Test
    public void colourRules() {
        int darkText = 0x8A000000;
        int lightText = 0xE6FFFFFF;
        // Bright yellow is a light background, so the dark text colour is chosen; the deep navy
        // below gets the light one.
        assertEquals(darkText, ColorUtils.pickReadableColor(Color.parseColor("#FFEB3B"), darkText, lightText));
        assertEquals(lightText, ColorUtils.pickReadableColor(Color.parseColor("#1A237E"), darkText, lightText));
        // Alpha is scaled, colour kept.
        assertEquals(0x80FF0000, ColorUtils.adjustAlpha(Color.RED, 0.5f));
        // A translucent overlay darkens the base it is laid over.
        assertEquals(0xFFCC0000, ColorUtils.blendColors(Color.RED, 0x33000000));
        // toHex drops the alpha byte, so 0x80FF8800 becomes "#FF8800" in upper case.
        assertEquals("#FF8800", ColorUtils.toHex(0x80FF8800));
        // Text that does not parse gives an empty result instead of an exception, the same as an
        // empty input.
        assertFalse(ColorUtils.parseOptionalColor(Optional.of("not a colour")).isPresent());
        assertFalse(ColorUtils.parseOptionalColor(Optional.<String>empty()).isPresent());
        assertEquals(Integer.valueOf(Color.BLUE), ColorUtils.parseOptionalColor(Optional.of("#0000FF")).get());
    }

    @Test
    public void aSecondClickBeforeTheMainThreadMovesOnIsDropped() {
        View button = new View(RuntimeEnvironment.getApplication());
        List<View> clicks = new ArrayList<>();
        // The cast makes the method reference the debouncing listener itself, so each clicked view
        // reaches the list only through the debounce.
        button.setOnClickListener((DebouncingOnClickListener) clicks::add);

        button.performClick();
        // The gate is still closed because the main looper has not run yet, so this click never
        // reaches the list.
        button.performClick();
        assertEquals(1, clicks.size());

        // Running the queued main-thread work reopens the gate for the next click.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        button.performClick();
        assertEquals(2, clicks.size());
        // The gate is shared by every debounced click: leave it open for the tests that follow.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTimerOfADayOrMoreTellsItsDays() {
        // 25 hours is 90,000,000 ms, shown as one whole day plus the one hour left over.
        assertEquals("1 day 1h", TimeHelper.formatTimerDuration(RuntimeEnvironment.getApplication(), 25 * 3600000L));
    }
}
