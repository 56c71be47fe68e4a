/*
 * Holds one in-app message: header, footer buttons, display flags and an ordered list of body
 * elements. Callers get only the body elements of a known type, through a memoized filter over the
 * body list. validate() must pass before that filter first runs, because the filter reads body
 * directly. createInstance fills every field at once and can replace the filter.
 */
package co.sylavik.shared.data.inappmessage;

import co.sylavik.shared.data.Validate;

import com.google.common.base.Predicate;
import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;

import java.util.List;

import static co.sylavik.shared.util.compat.Preconditions.checkNotNull;

/**
 * Represent in-app message
 */
public class InAppMessage implements Validate {

    /**
     * Starts as true, so a message built with this class's constructor tracks events unless
     * createInstance passes false.
     */
    private boolean trackEvents = true;
    private String id;
    private boolean cancelable;
    private String theme;
    private String bodyBackgroundColor;
    private InAppMessageHeader header;
    private InAppMessageFooterButtons buttons;

    private List<InAppMessageBody> body; // list of supported InAppMessageBody elements mixed with InAppMessageBodyUnknown elements

    /**
     * Built lazily and cached by Suppliers.memoize. The first get() copies body without its
     * InAppMessageBodyUnknown entries into an immutable list, and later calls return that same
     * list. For example, [Text, Unknown, Image] becomes [Text, Image]. A null body makes
     * FluentIterable.from throw on that first call. Changes made to body after the first call are
     * not reflected.
     */
    transient Supplier<List<InAppMessageBody>> knownBodyElements = Suppliers.memoize(new Supplier<List<InAppMessageBody>>() {
        @Override public List<InAppMessageBody> get() {
            return ImmutableList.copyOf(FluentIterable.from(body)
                    .filter((Predicate<InAppMessageBody>) input -> isKnownBody(input)));
        }

        private boolean isKnownBody(InAppMessageBody input) {
            return !(input instanceof InAppMessageBodyUnknown);
        }
    });

    public boolean isTrackEvents() {
        return trackEvents;
    }

    public String getId() {
        return id;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public String getTheme() {
        return theme;
    }

    public String getBodyBackgroundColor() {
        return bodyBackgroundColor;
    }

    public InAppMessageHeader getHeader() {
        return header;
    }

    /**
     * The unfiltered body list has no getter, so this is the only way callers read the body.
     */
    public List<InAppMessageBody> getKnownBodyElements() {
        return knownBodyElements.get();
    }

    public InAppMessageFooterButtons getButtons() {
        return buttons;
    }


    /**
     * body is the only field required here. Header, buttons, id, theme and colors may all stay
     * null.
     */
    @Override
    public void validate() throws RuntimeException {
        checkNotNull(body, "`body` needs to be set for InAppMessage"); // required
    }

    /**
     * Stores each argument as given. The supplier passed in replaces the memoized filter, so
     * getKnownBodyElements() returns whatever that supplier yields, and that result need not match
     * body.
     */
    public static InAppMessage createInstance(
                                               InAppMessageHeader header,
                                               List<InAppMessageBody> body,
                                               InAppMessageFooterButtons buttons,
                                               boolean cancelable, boolean trackEvents,
                                               String id, String theme,
                                               String bodyBackgroundColor,
                                               Supplier<List<InAppMessageBody>> knownBodyElements) {
        InAppMessage instance = new InAppMessage();
        instance.header = header;
        instance.body = body;
        instance.buttons = buttons;
        instance.cancelable = cancelable;
        instance.trackEvents = trackEvents;
        instance.id = id;
        instance.theme = theme;
        instance.bodyBackgroundColor = bodyBackgroundColor;
        instance.knownBodyElements = knownBodyElements;
        return instance;
    }
}
