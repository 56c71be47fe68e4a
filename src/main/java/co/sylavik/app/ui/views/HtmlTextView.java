/*
 * Turns an HTML string into styled text and replaces each link span with a ClientUrlSpan. A tapped
 * link goes to the registered client first. The default URLSpan click runs only when there is no
 * client or the client returns false. Link taps need LinkMovementMethod, which is set only when
 * the text contains links.
 */
package co.sylavik.app.ui.views;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;

import com.devspark.robototextview.widget.RobotoTextView;

/**
 * A text view that shows an HTML string; its links go to the HtmlTextViewClient first and open the
 * usual way only when the client does not take them.
 */
public class HtmlTextView extends RobotoTextView {

    public interface HtmlTextViewClient {
        /**
         * Returns true when the link was handled.
         */
        boolean onLinkClicked(String url);
    }

    private HtmlTextViewClient htmlTextViewClient;

    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtmlTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setHtmlTextViewClient(HtmlTextViewClient client) {
        this.htmlTextViewClient = client;
    }

    /**
     * A null string clears the text.
     */
    public void setHtmlFromString(String html) {
        if (html == null) {
            setText(null);
            return;
        }
        Spanned spanned = Html.fromHtml(html);
        // The Spanned from Html.fromHtml is copied into a builder so its link spans can be removed
        // and replaced.
        SpannableStringBuilder text = new SpannableStringBuilder(spanned);
        URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
        for (URLSpan link : links) {
            int start = text.getSpanStart(link);
            int end = text.getSpanEnd(link);
            // Keeping start, end and flags makes each replacement cover the same characters, with
            // the same span behaviour at its edges.
            int flags = text.getSpanFlags(link);
            text.removeSpan(link);
            text.setSpan(new ClientUrlSpan(link.getURL()), start, end, flags);
        }
        setText(text);
        // With no links the movement method is not touched, so one set by an earlier call stays in
        // place.
        if (links.length > 0) {
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    final class ClientUrlSpan extends URLSpan {
        ClientUrlSpan(String url) {
            super(url);
        }

        @Override
        public void onClick(View widget) {
            // The client is read at click time, so a client set after setHtmlFromString still
            // receives the links.
            if (htmlTextViewClient == null || !htmlTextViewClient.onLinkClicked(getURL())) {
                super.onClick(widget);
            }
        }
    }
}
