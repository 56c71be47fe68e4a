/*
 * Robolectric tests for HtmlTextView, which turns an HTML string into styled text with one
 * ClickableSpan for each link. A click on a link goes to the registered client first. The client's
 * boolean result decides whether the view also opens the URL itself with an ACTION_VIEW intent.
 * Setting null HTML clears the text.
 */
package co.sylavik.app.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HtmlTextViewTest {

    /**
     * Fails the test unless the text holds exactly one clickable span, then returns that span.
     */
    private static ClickableSpan onlyLink(HtmlTextView view) {
        Spanned text = (Spanned) view.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        return links[0];
    }

    @Test
    public void showsTheTextOfTheHtmlAndGivesLinksToTheClientFirst() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        HtmlTextView view = new HtmlTextView(activity);
        List<String> clicked = new ArrayList<>();
        // List.add returns true, so this client claims every link it gets.
        view.setHtmlTextViewClient(url -> clicked.add(url));

        view.setHtmlFromString("<b>Drink</b> water, <a href=\"https://example.org/why\">why?</a>");
        assertEquals("Drink water, why?", view.getText().toString());

        onlyLink(view).onClick(view);
        assertEquals(List.of("https://example.org/why"), clicked);
        // The client took the link, so nothing else was opened.
        assertEquals(null, Shadows.shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aLinkTheClientDeclinesOpensAsUsual() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        HtmlTextView view = new HtmlTextView(activity);
        // Returning false declines the link and leaves the view to open it.
        view.setHtmlTextViewClient(url -> false);

        view.setHtmlFromString("<a href=\"https://example.org\">more</a>");
        onlyLink(view).onClick(view);

        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        // The fallback intent is a plain VIEW of the link's href.
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.org", opened.getDataString());

        view.setHtmlFromString(null);
        // Null HTML leaves the view empty rather than failing.
        assertTrue(view.getText().length() == 0);
    }
}
