/*
 * Turns an in-app message into a ready-to-show Android Dialog, either from loose intent extras or
 * from an InAppMessage object or its JSON. The entry points (fromIntent, withJson,
 * withInAppMessage and the two static fromActivityResult helpers) each return a Builder, and
 * callers must call build() on it. BuildingWithInAppMessage also needs withMappings before
 * build(); its build() turns the message's header, footer buttons and each body element into views
 * on a DialogBuilder, and handleAction runs a tapped button's event, deep link, nested message,
 * edit-text upload and analytics. A deep link that carries a result message leaves through
 * startActivityForResult under the extra key that fromActivityResult reads back, so a follow-up
 * dialog can be built when that activity returns. All dialogs are created through contextWrapper,
 * and a nested message reuses it together with the current mappings.
 */
package co.sylavik.app.android.inappmessage;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.util.ArrayMap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import co.sylavik.app.android.DeepLinkMessageResolver;
import co.sylavik.app.di.AppComponent;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.util.ActivityUtils;
import co.sylavik.app.ui.util.ColorUtils;
import co.sylavik.app.ui.util.DebouncingOnClickListener;
import co.sylavik.app.ui.util.DialogBuilder;
import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.app.ui.views.AnimatedGoalView;
import co.sylavik.app.ui.views.ViewUtils;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Constants;
import co.sylavik.shared.Ln;
import co.sylavik.shared.analytics.AbstractedAnalytics;
import co.sylavik.shared.analytics.Analytics;
import co.sylavik.shared.data.DeepLinkMessage;
import co.sylavik.shared.data.Skill;
import co.sylavik.shared.data.SkillGoal;
import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.SkillLevelSpec;
import co.sylavik.shared.data.SkillSpec;
import co.sylavik.shared.data.inappmessage.InAppMessage;
import co.sylavik.shared.data.inappmessage.InAppMessageAction;
import co.sylavik.shared.data.inappmessage.InAppMessageBody;
import co.sylavik.shared.data.inappmessage.InAppMessageBodyButton;
import co.sylavik.shared.data.inappmessage.InAppMessageBodyButtonCircular;
import co.sylavik.shared.data.inappmessage.InAppMessageBodyButtonClose;
import co.sylavik.shared.data.inappmessage.InAppMessageBodyButtonFlat;
import co.sylavik.shared.data.inappmessage.InAppMessageBodyButtonRaised;
import co.sylavik.shared.data.inappmessage.InAppMessageBodyCurrentGoal;
import co.sylavik.shared.data.inappmessage.InAppMessageBodyEditText;
import co.sylavik.shared.data.inappmessage.InAppMessageBodyImage;
import co.sylavik.shared.data.inappmessage.InAppMessageBodySpace;
import co.sylavik.shared.data.inappmessage.InAppMessageBodyText;
import co.sylavik.shared.data.inappmessage.InAppMessageFooterButton;
import co.sylavik.shared.data.inappmessage.InAppMessageFooterButtons;
import co.sylavik.shared.data.inappmessage.InAppMessageHeaderImage;
import co.sylavik.shared.data.inappmessage.InAppMessageHeaderText;
import co.sylavik.shared.data.source.Repositories;
import co.sylavik.shared.data.source.remote.InAppMessageApi;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.task.Capture;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.JSONMapper;
import co.sylavik.shared.util.JSONStructureException;
import co.sylavik.shared.util.JSONValidationException;
import co.sylavik.shared.util.Strings;
import co.sylavik.shared.util.compat.Optional;
import co.sylavik.shared.util.compat.Preconditions;

import com.devspark.robototextview.widget.RobotoButton;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ObjectArrays;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import javax.inject.Inject;

/**
 * <p>
 * Use it to help you create and show the appropriate {@link Dialog} for an {@link InAppMessage}.
 * <p>
 * Use:
 *
 * <li>
 * {@link #fromIntent(Intent)}
 * </li>
 *
 *
 * <li>
 * {@link #withJson(String)} <i>OR</i> {@link #withInAppMessage(InAppMessage)}, followed by
 * {@link BuildingWithInAppMessage#withMappings(Map)}.
 * </li>
 *
 * then build()
 */
public class InAppMessageBuilder
{
    @Inject
    public UserStorage userStorage;
    @Inject
    public JSONMapper jsonMapper;
    @Inject
    public SkillManager skillManager;
    @Inject
    Repositories repositories;
    @Inject
    public InAppMessageApi api;
    @Inject
    public AbstractedAnalytics analytics;
    @Inject
    public Picasso picasso;
    /**
     * Context, resources and activity launching for every dialog this builder makes; handed on
     * unchanged to the builder of any nested message.
     */
    ContextWrapper contextWrapper;
    @Inject
    public DeepLinkMessageResolver deepLinkResolver;

    /**
     * Wraps the fragment and delegates to the ContextWrapper constructor, which also performs
     * injection.
     */
    public InAppMessageBuilder(@NonNull Fragment uiComponent)
    {
        this(new FragmentContextWrapper(uiComponent));
    }

    public InAppMessageBuilder(@NonNull Activity uiComponent)
    {
        this(new ActivityContextWrapper(uiComponent));
    }

    /**
     * Injection has to run here, before any builder method reads userStorage, jsonMapper or the
     * other injected fields; it resolves the component from the wrapped context.
     */
    InAppMessageBuilder(@NonNull ContextWrapper context)
    {
        this.contextWrapper = context;
        ((AppComponent) Napkin.getComponent(context.getContext())).inject(this);
    }

    /**
     * True only when all four checks pass: the request code equals 4815, the result is RESULT_OK,
     * data is non-null and it carries the EXTRA_INAPPMESSAGE extra that handleAction writes before
     * startActivityForResult.
     */
    private static boolean hasInAppMessageExtra(int requestCode, int resultCode, @Nullable Intent data)
    {
        return requestCode == 4815
                && resultCode == Activity.RESULT_OK
                && data != null
                && data.hasExtra("EXTRA_INAPPMESSAGE");
    }

    /**
     * Rebuilds the dialog serialized in the returned intent with default mappings only; empty when
     * the result does not match, and also empty when build() itself returns null because no body
     * element produced a view.
     */
    public static Optional<Dialog> fromActivityResult(@NonNull Activity activity, int requestCode, int resultCode, @Nullable Intent data)
    {
        if (hasInAppMessageExtra(requestCode, resultCode, data))
        {
            return Optional.ofNullable(new InAppMessageBuilder(activity).withJson(data.getStringExtra("EXTRA_INAPPMESSAGE"))
                    .withMappings(ImmutableMap.<String, String>of()).build());
        }
        return Optional.empty();
    }

    /**
     * Fragment twin of the Activity overload; it differs only in which ContextWrapper the new
     * builder gets.
     */
    public static Optional<Dialog> fromActivityResult(@NonNull Fragment fragment, int requestCode, int resultCode, @Nullable Intent data)
    {
        if (hasInAppMessageExtra(requestCode, resultCode, data))
        {
            return Optional.ofNullable(new InAppMessageBuilder(fragment).withJson(data.getStringExtra("EXTRA_INAPPMESSAGE"))
                    .withMappings(ImmutableMap.<String, String>of()).build());
        }
        return Optional.empty();
    }

    /**
     * Replaces each key literally, one key after another in the map's iteration order, so a
     * replacement value that contains a later key is itself replaced. Example: "Hi {{NAME}}" with
     * {{NAME}} mapped to "Ann" returns "Hi Ann"; text without any key comes back unchanged.
     */
    static String replaceMappings(@NonNull String text, @NonNull Map<String, String> mappings)
    {
        for (String key : mappings.keySet())
        {
            text = text.replace(key, mappings.get(key));
        }
        return text;
    }

    /**
     * Returns a builder reading its values from the intent extras. <i> Use in case of "notification" with inApp </i>
     * <br/>
     * If the intent carries a serialized {@link InAppMessage}, it is used with the default mappings.
     *
     * @param intent values will be read from intent extras
     * @return builder
     */
    public final Builder fromIntent(Intent intent)
    {
        // A non-empty "m" extra holds a whole serialized message and takes precedence over all the
        // loose extras read by BuildingFromIntent.
        String jsonInAppMessage = ActivityUtils.getDecodedStringExtra(intent, "m");
        if (Strings.isNotEmpty(jsonInAppMessage))
        {
            return withJson(jsonInAppMessage).withMappings(ImmutableMap.<String, String>of());
        }
        // Without "m" the dialog is assembled later from individual extras when build() is called.
        return new BuildingFromIntent(intent);
    }

    /**
     * Uses the json to deserialize an {@link InAppMessage}.
     *
     * @param json a serialized {@link InAppMessage}
     * @return builder
     */
    public final BuildingWithInAppMessage withJson(String json)
    {
        // Parsing happens in the constructor; a parse failure is only logged, leaving inAppMessage
        // null until build() rejects it.
        return new BuildingWithInAppMessage(json);
    }

    /**
     * Use an {@link InAppMessage} instance.
     *
     * @param inAppMessage the message
     * @return builder
     */
    public final BuildingWithInAppMessage withInAppMessage(InAppMessage inAppMessage)
    {
        return new BuildingWithInAppMessage(inAppMessage);
    }

    /**
     * Builds a simple dialog from loose intent extras: a title, a message, up to three footer
     * buttons that open URLs, a header image and an optional body image.
     */
    public class BuildingFromIntent implements Builder
    {
        /**
         * Read only in build(); the precondition there rejects null.
         */
        public Intent intent;

        BuildingFromIntent(Intent intent)
        {
            this.intent = intent;
        }

        @Nullable
        @Override
        public final Dialog build()
        {
            Preconditions.checkNotNull(intent);

            // Only the title and message get {{NAME}} substituted, with the user's stored name or
            // a fixed fallback; button texts and URLs are used as they arrive.
            String title = ActivityUtils.getDecodedStringExtra(intent, "tl")
                    .replace("{{NAME}}", userStorage.getName("Fabulous Traveler"));
            String message = ActivityUtils.getDecodedStringExtra(intent, "t")
                    .replace("{{NAME}}", userStorage.getName("Fabulous Traveler"));
            String positiveText = ActivityUtils.getDecodedStringExtra(intent, "pt");
            String negativeText = ActivityUtils.getDecodedStringExtra(intent, "nt");
            String neutralText = ActivityUtils.getDecodedStringExtra(intent, "net");
            String positiveActionUrl = ActivityUtils.getDecodedStringExtra(intent, "pa");
            String negativeActionUrl = ActivityUtils.getDecodedStringExtra(intent, "na");
            String neutralActionUrl = ActivityUtils.getDecodedStringExtra(intent, "nea");
            String imageHeaderUrl = ActivityUtils.getDecodedStringExtra(intent, "hi");
            String imageUrl = ActivityUtils.getDecodedStringExtra(intent, "i");
            String analyticsId = ActivityUtils.getDecodedStringExtra(intent, "id");

            // The dialog is not cancelable, so the user has to leave it through a footer button.
            DialogBuilder builder = new DialogBuilder(contextWrapper.getContext());
            builder.picasso = picasso;
            builder.analyticsId = analyticsId;
            // An empty positive text falls back to the wrapper's default, so a positive button is
            // always set; the negative and neutral texts are passed on even when empty.
            builder.positiveText = Strings.isNullOrEmpty(positiveText) ? contextWrapper.getDefaultPositiveText() : positiveText;
            builder.negativeText = negativeText;
            builder.neutralText = neutralText;
            DialogBuilder coloredBuilder = builder.setPositiveColor(R.color.theme_color_accent);
            coloredBuilder.cancelable = false;
            // Each button opens its URL with ACTION_VIEW only when one was given; without a URL
            // the button does nothing besides what DialogBuilder itself does on a press.
            coloredBuilder.callback = new DialogBuilder.ButtonCallback()
            {
                @Override
                public final void onPositive(@NonNull DialogInterface dialog)
                {
                    if (!Strings.isNullOrEmpty(positiveActionUrl))
                    {
                        Intent actionIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(positiveActionUrl));
                        contextWrapper.startActivity(actionIntent);
                    }
                }

                @Override
                public final void onNegative()
                {
                    if (!Strings.isNullOrEmpty(negativeActionUrl))
                    {
                        Intent actionIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(negativeActionUrl));
                        contextWrapper.startActivity(actionIntent);
                    }
                }

                @Override
                public final void onNeutral()
                {
                    if (!Strings.isNullOrEmpty(neutralActionUrl))
                    {
                        Intent actionIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(neutralActionUrl));
                        contextWrapper.startActivity(actionIntent);
                    }
                }
            };

            // Header source, first match wins: an explicit header URL, then the current skill
            // track's image loaded in the background, then a bundled drawable.
            DialogBuilder.HeaderImage headerImage;
            if (!Strings.isNullOrEmpty(imageHeaderUrl))
            {
                headerImage = coloredBuilder.headerImage();
                headerImage.imageUrl = imageHeaderUrl;
            }
            else if (skillManager.hasCurrentSkillTrack())
            {
                headerImage = coloredBuilder.headerImage();
                // The URL comes from a repository lookup, so it runs off the UI thread and is
                // handed to the header as a Task.
                headerImage.imageUrlTask = Task.callInBackground(this::loadProfileImageUrl);
            }
            else
            {
                headerImage = coloredBuilder.headerImage();
                headerImage.imageResId = R.drawable.img_header_create_profile;
            }
            // The title is applied after the branch so that all three header kinds get it.
            headerImage.title = title;

            // With an image URL the body is a views body holding the text and then an image
            // limited to 120 dp high; without one it is a plain text body.
            if (!Strings.isNullOrEmpty(imageUrl))
            {

                ImageView imageView = new ImageView(contextWrapper.getContext());
                imageView.setMinimumHeight(UiUtil.dipToPx(120));
                imageView.setMaxHeight(UiUtil.dipToPx(120));
                imageView.setPadding(0, UiUtil.dipToPx(16), 0, 0);
                // Picasso loads the image asynchronously, fitted and centred inside the view; no
                // callback is passed.
                RequestCreator requestCreator = picasso.load(imageUrl);
                requestCreator.fit();
                requestCreator.centerInside().into(imageView, null);

                return headerImage.withViews().addText(message, 0, -1).addView(imageView).build();
            }
            else
            {
                DialogBuilder.Simple simple = headerImage.withSimpleBody();
                simple.text = message;
                return simple.build();
            }
        }

        /**
         * Runs on a background thread through Task; it reads the current track id from an Optional
         * and returns the track's image URL.
         */
        private String loadProfileImageUrl() throws Exception
        {
            return repositories.skillTrackRepository().getById(skillManager.currentTrackId.get()).getImage();
        }
    }

    /**
     * build() may return null, so callers such as fromActivityResult wrap the result in an
     * Optional.
     */
    public interface Builder
    {
        @Nullable
        Dialog build();
    }

    /**
     * Builds a dialog from a structured InAppMessage. Call order: construct with a message or
     * JSON, withMappings (required), optionally withEventCallback, then build(). The built
     * dialog's button listeners call back into this instance, so it has to live as long as the
     * dialog.
     */
    public class BuildingWithInAppMessage implements Builder
    {
        public InAppMessage inAppMessage;

        /**
         * Receives action event names; null means events are only logged in handleAction.
         */
        @Nullable public OnEventCallback eventCallback;
        /**
         * Placeholder-to-value map applied to every visible text and to deep link values; it also
         * includes the two defaults added by withMappings.
         */
        Map<String, String> mappings;
        /**
         * Set in build(); true only if the message asks for tracking and has a non-empty id, and
         * read by onDialogShow and handleAction.
         */
        boolean trackEvents;
        /**
         * 0 for the default theme, otherwise the black dialog style; set in build().
         */
        @StyleRes
        int themeResId;

        /**
         * Handed to DialogBuilder in build(), so body buttons can close the dialog they belong to
         * through dismissCallback.dismiss().
         */
        DialogBuilder.DialogDismissCallback dismissCallback = new DialogBuilder.DialogDismissCallback();
        /**
         * Edit texts of this dialog keyed by element id, filled during build() and read when an
         * action sends an edit text or fills deep link placeholders.
         */
        Map<String, EditTextData> editTextData = new ArrayMap<>();

        /**
         * Snapshot of the message's known body elements, taken at the start of build().
         */
        List<InAppMessageBody> bodyElements;

        BuildingWithInAppMessage(InAppMessage inAppMessage)
        {
            this.inAppMessage = inAppMessage;
        }

        /**
         * Deserialization or validation failure is only logged; inAppMessage stays null, and
         * build() then fails its first precondition.
         */
        BuildingWithInAppMessage(String inAppMessageJson)
        {
            try
            {
                inAppMessage = jsonMapper.readValue(inAppMessageJson, InAppMessage.class);
            }
            catch (JSONStructureException e)
            {
                Ln.e("InAppMessageBuilder", e, "Failed to deserialize InAppMessage \"%s\"", inAppMessageJson);
            }
            catch (JSONValidationException e)
            {
                Ln.e("InAppMessageBuilder", e, "Failed to validate InAppMessage \"%s\"", inAppMessageJson);
            }
        }

        /**
         * Allows the usage of custom mappings for the InAppMessage's text.
         * <br/>
         * A {@code Map<String,String>} containing as <i>keys</i> all entries that will be replaced by the corresponding <i>value</i> if found in text.
         * <p>
         * By default NAME and APPLICATION_ID are provided. <br/>
         * They can only be overridden, not completely replaced.
         *
         * @param customMappings map of entries to be replaced by the corresponding values
         * @return builder
         */
        public final BuildingWithInAppMessage withMappings(Map<String, String> customMappings)
        {
            // Custom mappings win: each default is added only when its key is missing, which also
            // keeps ImmutableMap.Builder from failing on a duplicate key at build(). Example:
            // passing {{NAME}} mapped to "Sam" keeps "Sam" and adds only {{APPLICATION_ID}}.
            Preconditions.checkNotNull(customMappings, "withMappings(...) cannot be used with null ");

            ImmutableMap.Builder<String, String> builder = new ImmutableMap.Builder<String, String>()
                    .putAll(customMappings);

            boolean containsNameMapping = customMappings.containsKey("{{NAME}}");
            boolean containsApplicationIdMapping = customMappings.containsKey("{{APPLICATION_ID}}");

            if (containsNameMapping)
            {
                Ln.d("InAppMessageBuilder", "No need to pass NAME mapping. It is supported by default.");
            }
            else
            {
                builder.put("{{NAME}}", userStorage.getName("Fabulous Traveler"));
            }

            if (containsApplicationIdMapping)
            {
                Ln.d("InAppMessageBuilder", "No need to pass APPLICATION_ID mapping. It is supported by default.");
            }
            else
            {
                builder.put("{{APPLICATION_ID}}", "co.sylavik.mmf.app");
            }

            // Stored as an immutable copy, so later changes to customMappings do not affect this
            // builder.
            mappings = builder.build();
            return this;
        }

        /**
         * Callback to trigger when event received.
         *
         * @param eventCallback callback receiving the event of an action
         * @return builder
         */
        public final BuildingWithInAppMessage withEventCallback(@NonNull OnEventCallback eventCallback)
        {
            this.eventCallback = eventCallback;
            return this;
        }

        /**
         * @return ready to be shown dialog
         */
        @Nullable
        @Override
        public final Dialog build()
        {
            // Both preconditions have to pass before any view is made; inAppMessage is null after
            // a failed JSON parse, and mappings is null until withMappings has been called.
            Preconditions.checkNotNull(inAppMessage, "fromJson(...) or withInAppMessage(..) must be used before build()");
            Preconditions.checkNotNull(mappings, "withMappings(...) or withDefaultMappings() must be used before build()");

            // Example: trackEvents true with an empty id still disables tracking, so no analytics
            // event is ever sent without an id.
            trackEvents = inAppMessage.isTrackEvents() && Strings.isNotEmpty(inAppMessage.getId());
            // A null, empty or "default" theme (compared case-insensitively after toLowerCase)
            // gives 0; any other value, e.g. "Dark", selects BlackDialog.
            themeResId = Strings.isNullOrEmpty(inAppMessage.getTheme()) || inAppMessage.getTheme().toLowerCase().equals("default") ? 0 : R.style.BlackDialog;

            bodyElements = inAppMessage.getKnownBodyElements();

            DialogBuilder dialogBuilder = new DialogBuilder(contextWrapper.getContext());
            dialogBuilder.picasso = picasso;
            dialogBuilder.themeResId = themeResId;
            // Default show listener that records the view event; a current-goal body element later
            // replaces this listener.
            dialogBuilder.showListener = this::onDialogShow;
            dialogBuilder.dismissCallback = dismissCallback;
            dialogBuilder.cancelable = inAppMessage.isCancelable();

            InAppMessageFooterButtons footerButtons = inAppMessage.getButtons();
            if (footerButtons != null)
            {
                InAppMessageFooterButton positive = footerButtons.getPositive();
                InAppMessageFooterButton neutral = footerButtons.getNeutral();
                InAppMessageFooterButton negative = footerButtons.getNegative();

                if (positive != null)
                {
                    // Only the positive button falls back to default text when its text is empty;
                    // negative and neutral texts go through replaceMappings as they are.
                    String positiveText = Strings.isNullOrEmpty(positive.getText()) ? contextWrapper.getDefaultPositiveText() : replaceMappings(positive.getText(), mappings);
                    dialogBuilder.positiveText = positiveText;
                    if (!Strings.isNullOrEmpty(positive.getColor()))
                    {
                        // Color.parseColor accepts strings such as "#FF0000" and throws
                        // IllegalArgumentException on a malformed value, which would abort
                        // build().
                        dialogBuilder.positiveColor = Color.parseColor(positive.getColor());
                    }
                }
                if (negative != null)
                {
                    String negativeText = replaceMappings(negative.getText(), mappings);
                    dialogBuilder.negativeText = negativeText;
                    if (!Strings.isNullOrEmpty(negative.getColor()))
                    {
                        dialogBuilder.negativeColor = Color.parseColor(negative.getColor());
                    }
                }
                if (neutral != null)
                {
                    String neutralText = replaceMappings(neutral.getText(), mappings);
                    dialogBuilder.neutralText = neutralText;
                    if (!Strings.isNullOrEmpty(neutral.getColor()))
                    {
                        dialogBuilder.neutralColor = Color.parseColor(neutral.getColor());
                    }
                }

                // The callback is installed only when a footer block exists; each button's handler
                // checks that its own button was defined before running its action.
                dialogBuilder.callback = new DialogBuilder.ButtonCallback()
                {
                    @Override
                    public void onPositive(@NonNull DialogInterface dialog)
                    {
                        if (positive != null)
                        {
                            handleAction(positive.getAction(), "InAppMessage Positive Clicked");
                        }
                    }

                    @Override
                    public void onNeutral()
                    {
                        if (neutral != null)
                        {
                            handleAction(neutral.getAction(), "InAppMessage Neutral Clicked");
                        }
                    }

                    @Override
                    public void onNegative()
                    {
                        if (negative != null)
                        {
                            handleAction(negative.getAction(), "InAppMessage Negative Clicked");
                        }
                    }
                };
            }

            // Header decides how the views builder is made: an image header, a title-only header,
            // or none at all.
            DialogBuilder.ViewsBuilder viewsBuilder;
            if (inAppMessage.getHeader() != null)
            {
                InAppMessageHeaderImage headerImage = inAppMessage.getHeader().getImage();
                InAppMessageHeaderText headerTitle = inAppMessage.getHeader().getTitle();
                InAppMessageHeaderText headerSubtitle = inAppMessage.getHeader().getSubtitle();

                if (headerImage != null)
                {
                    // Placeholder shown while Picasso loads the header image from its src.
                    Drawable headerPlaceholderDrawable = ResourcesCompat.getDrawable(contextWrapper.getResources(), R.drawable.img_on_you_own, null);
                    DialogBuilder.HeaderImage imageHeaderBuilder = dialogBuilder.headerImage();
                    imageHeaderBuilder.imageUrl = headerImage.getSrc();
                    imageHeaderBuilder.placeholder = headerPlaceholderDrawable;

                    if (headerTitle != null)
                    {
                        String title = replaceMappings(headerTitle.getText(), mappings);
                        imageHeaderBuilder.title = title;
                        if (!Strings.isNullOrEmpty(headerTitle.getColor()))
                        {
                            imageHeaderBuilder.titleColor = Color.parseColor(headerTitle.getColor());
                        }
                        // A size of 0 means unset and keeps the builder's default size; the same
                        // rule applies to the subtitle and to the title-only header.
                        if (headerTitle.getSize() != 0)
                        {
                            imageHeaderBuilder.titleSize = headerTitle.getSize();
                        }
                    }
                    if (headerSubtitle != null)
                    {
                        String subtitle = replaceMappings(headerSubtitle.getText(), mappings);
                        imageHeaderBuilder.subtitle = subtitle;
                        if (!Strings.isNullOrEmpty(headerSubtitle.getColor()))
                        {
                            imageHeaderBuilder.subtitleColor = Color.parseColor(headerSubtitle.getColor());
                        }
                        if (headerSubtitle.getSize() != 0)
                        {
                            imageHeaderBuilder.subtitleSize = headerSubtitle.getSize();
                        }
                    }

                    viewsBuilder = imageHeaderBuilder.withViews();
                }

                else
                {
                    // Title-only header used when the header has no image; the title, color and
                    // size are each applied only when present.
                    DialogBuilder.HeaderTitle titleBuilder = dialogBuilder.headerTitle();
                    if (headerTitle != null)
                    {
                        // An empty title leaves the builder's default.
                        if (!Strings.isNullOrEmpty(headerTitle.getText()))
                        {
                            titleBuilder.title = replaceMappings(headerTitle.getText(), mappings);
                        }
                        if (!Strings.isNullOrEmpty(headerTitle.getColor()))
                        {
                            titleBuilder.titleColor = Color.parseColor(headerTitle.getColor());
                        }
                        if (headerTitle.getSize() != 0)
                        {
                            titleBuilder.titleSize = headerTitle.getSize();
                        }
                    }
                    titleBuilder.attach();
                    // The views builder is made directly on the title builder's dialog, passing 20
                    // when a title ended up set and 24 otherwise.
                    viewsBuilder = dialogBuilder.new ViewsBuilder(titleBuilder.title != null ? 20 : 24, titleBuilder.dialogBuilder);
                }
            }
            else
            {
                // With no header at all the body views start at the top of the dialog.
                viewsBuilder = dialogBuilder.noHeader().withViews();
            }

            // Set body background color
            if (Strings.isNotEmpty(inAppMessage.getBodyBackgroundColor()))
            {
                // Set before the body loop because flat buttons read this color to pick a readable
                // text color.
                viewsBuilder.backgroundColor = Optional.of(Color.parseColor(inAppMessage.getBodyBackgroundColor()));
            }

            // Whether any body element added a view. An image without src or an empty text adds
            // none and leaves it as it was. An empty body yields null.
            boolean atLeastOneViewAdded = false;

            // isFirst and isLast come from the element's position in the list, not from whether
            // earlier elements added views, so a skipped first element still makes the next one
            // non-first.
            for (int i = 0; i < bodyElements.size(); i++)
            {
                boolean isFirst = i == 0;
                boolean isLast = i == bodyElements.size() - 1;

                InAppMessageBody bodyElement = bodyElements.get(i);

                if (bodyElement instanceof InAppMessageBodyImage)
                {
                    InAppMessageBodyImage image = (InAppMessageBodyImage) bodyElement;

                    if (!Strings.isNullOrEmpty(image.getSrc()))
                    {
                        // Height 0 is a placeholder that is replaced by one of the two branches
                        // below.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);

                        if (!image.isWrappingContent())
                        {
                            // A fixed height defaults to 120 dp when the message gives none;
                            // wrapping content ignores the height value entirely.
                            layoutParams.height = UiUtil.dipToPx(Optional.ofNullable(image.getHeight()).orElse(120));
                        }
                        else
                        {
                            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        }

                        // Resolve paddings
                        int paddingLeft = UiUtil.dipToPx(Optional.ofNullable(image.getPaddingLeft()).orElse(0));
                        // Top padding defaults to 8 dp and the other sides to 0; all four are
                        // converted to pixels before they become margins.
                        int paddingTop = UiUtil.dipToPx(Optional.ofNullable(image.getPaddingTop()).orElse(8));
                        int paddingRight = UiUtil.dipToPx(Optional.ofNullable(image.getPaddingRight()).orElse(0));
                        int paddingBottom = UiUtil.dipToPx(Optional.ofNullable(image.getPaddingBottom()).orElse(0));

                        // Apply margins taking into account previous padding
                        if (image.ignoresParentPadding())
                        {
                            // by applying negative margins (padding reversal)
                            applyMargins(viewsBuilder, layoutParams, paddingLeft, isFirst, isLast, LEFT);
                            // Each margin is reduced by the views builder's padding on that side.
                            // Example: padding 0 against a builder paddingLeft of 24 px gives
                            // leftMargin -24, so the image reaches the dialog edge; top and bottom
                            // are compensated only for the first and last element.
                            applyMargins(viewsBuilder, layoutParams, paddingTop, isFirst, isLast, TOP);
                            applyMargins(viewsBuilder, layoutParams, paddingRight, isFirst, isLast, RIGHT);
                            applyMargins(viewsBuilder, layoutParams, paddingBottom, isFirst, isLast, BOTTOM);
                        }
                        else
                        {
                            // Without ignoring the parent padding, the paddings become plain
                            // margins inside the builder's padding.
                            ViewUtils.setMargin(layoutParams, LEFT, paddingLeft);
                            ViewUtils.setMargin(layoutParams, TOP, paddingTop);
                            ViewUtils.setMargin(layoutParams, RIGHT, paddingRight);
                            ViewUtils.setMargin(layoutParams, BOTTOM, paddingBottom);
                        }

                        // The image view is created and loaded by the views builder from the src
                        // and these layout params.
                        viewsBuilder.addImageWithParams(image.getSrc(), layoutParams);

                        atLeastOneViewAdded = true;
                    }
                }

                else if (bodyElement instanceof InAppMessageBodyText)
                {
                    InAppMessageBodyText textElement = (InAppMessageBodyText) bodyElement;

                    if (!Strings.isNullOrEmpty(textElement.getText()))
                    {
                        String text = replaceMappings(textElement.getText(), mappings);

                        // 0 stands for no color given; a non-empty value is parsed and throws on a
                        // malformed color.
                        int textColor = (Strings.isNullOrEmpty(textElement.getColor())) ? 0 : Color.parseColor(textElement.getColor());

                        // Text gravity: CENTER maps to CENTER_HORIZONTAL, RIGHT to END, any other
                        // valid value stays START, and ILLEGAL throws since validation should
                        // already have rejected it.
                        int gravityEnum = Gravity.START;
                        switch (textElement.getGravityEnum())
                        {
                            case CENTER:
                                gravityEnum = Gravity.CENTER_HORIZONTAL;
                                break;
                            case RIGHT:
                                gravityEnum = Gravity.END;
                                break;
                            case ILLEGAL:
                                throw new IllegalArgumentException("This should be handled by the InAppMessageBodyText validation." +
                                        "Something didnt work correctly for:" + textElement.toString());
                            default:
                                break;
                        }

                        // Size and top padding are passed on raw, without the 0-means-default
                        // substitution used for edit texts.
                        int size = textElement.getSize();
                        int paddingTop = textElement.getPaddingTop();

                        viewsBuilder.addHtmlText(text, gravityEnum, textColor, size, paddingTop);
                        atLeastOneViewAdded = true;
                    }
                }

                else if (bodyElement instanceof InAppMessageBodyEditText)
                {
                    InAppMessageBodyEditText editText = (InAppMessageBodyEditText) bodyElement;
                    EditText view = new EditText(contextWrapper.getContext());
                    view.setTag(R.id.inappmessage_edit_text);

                    // Defaults: black text, 16 for the size and 120 dp minimum height whenever the
                    // message gives empty or 0.
                    int textColor = (Strings.isNullOrEmpty(editText.getColor())) ? contextWrapper.getResources().getColor(R.color.black) : Color.parseColor(editText.getColor());
                    int textSize = (editText.getSize() == 0) ? 16 : editText.getSize();
                    int minHeight = (editText.getMinHeight() == 0) ? 120 : editText.getMinHeight();

                    view.setGravity(Gravity.TOP);
                    view.setMinHeight(UiUtil.dipToPx(minHeight));
                    view.setTextColor(textColor);
                    view.setTextSize(textSize);

                    if (!Strings.isNullOrEmpty(editText.getText()))
                    {
                        view.setText(editText.getText());
                    }

                    // A top margin is set only for a non-zero padding; otherwise the view keeps
                    // whatever layout params addView gives it.
                    if (editText.getPaddingTop() != 0)
                    {
                        LinearLayout.LayoutParams editTextLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        editTextLayoutParams.setMargins(0, UiUtil.dipToPx(editText.getPaddingTop()), 0, 0);
                        view.setLayoutParams(editTextLayoutParams);
                    }

                    if (!Strings.isNullOrEmpty(editText.getHint()))
                    {
                        int hintColor = (Strings.isNullOrEmpty(editText.getHintColor())) ? contextWrapper.getResources().getColor(R.color.black_26pc) : Color.parseColor(editText.getHintColor());
                        view.setHint(editText.getHint());
                        view.setHintTextColor(hintColor);
                    }

                    // The value is read from the live view each time getValue runs, so an action
                    // sends what the user has typed at click time. A second edit text with the
                    // same id replaces the first entry in the map.
                    editTextData.put(editText.getId(), new EditTextData(editText.getChannel())
                    {
                        @Override
                        String getValue()
                        {
                            return view.getText().toString();
                        }
                    });

                    // Edit texts always count as added views, even with no text or hint.
                    viewsBuilder.addView(view);

                    atLeastOneViewAdded = true;
                }

                else if (bodyElement instanceof InAppMessageBodyCurrentGoal)
                {
                    // Current-goal element: the view is added at once, and its data loads in the
                    // background; the goal animates only after both the data arrived and the
                    // dialog is showing, whichever happens last.
                    AnimatedGoalView currentGoalView = new AnimatedGoalView(contextWrapper.getContext());
                    currentGoalView.setTag(R.id.inappmessage_current_goal);

                    // Flags shared by the show, dismiss and load callbacks; all three run on the
                    // UI thread, and animated keeps the animation to a single run.
                    final Capture<Boolean> dialogShown = new Capture<>(false);
                    final Capture<Boolean> animated = new Capture<>(false);
                    final Capture<Boolean> currentGoalLoaded = new Capture<>(false);

                    viewsBuilder.addView(currentGoalView);

                    // These listeners replace the ones set earlier on dialogBuilder, including the
                    // view-tracking listener from onDialogShow.
                    dialogBuilder.showListener = dialog -> onCurrentGoalShow(dialogShown, currentGoalView, currentGoalLoaded, animated, dialog);
                    dialogBuilder.dismissListener = dialog -> onCurrentGoalDismiss(dialogShown, currentGoalView, dialog);

                    // Load the view
                    WeakReference<AnimatedGoalView> currentGoalViewRef = new WeakReference<>(currentGoalView);

                    // Empty captures filled by loadCurrentGoal on the background thread and read
                    // by onCurrentGoalLoaded after the task completes.
                    final Capture<String> currentGoalTitle = Capture.empty();
                    final Capture<String> currentGoalSubtitle = Capture.empty();
                    final Capture<Integer> currentGoalCount = Capture.empty();

                    // Loading runs in the background and the continuation runs on the UI thread,
                    // where the view may be touched; the view is held weakly so the pending task
                    // does not keep it reachable.
                    Task.callInBackground(() -> this.loadCurrentGoal(currentGoalTitle, currentGoalSubtitle, currentGoalCount))
                            .continueWith(t -> this.onCurrentGoalLoaded(currentGoalViewRef, currentGoalTitle, currentGoalSubtitle, currentGoalCount, currentGoalLoaded, dialogShown, animated, t), Task.UI_THREAD_EXECUTOR);

                    atLeastOneViewAdded = true;
                }

                else if (bodyElement instanceof InAppMessageBodySpace)
                {
                    InAppMessageBodySpace space = (InAppMessageBodySpace) bodyElement;
                    Space spaceView = new Space(contextWrapper.getContext());
                    spaceView.setTag(R.id.inappmessage_space);
                    // The height is used as a minimum in dp, so the space can grow but not shrink
                    // below it.
                    spaceView.setMinimumHeight(UiUtil.dipToPx(space.getHeight()));

                    viewsBuilder.addView(spaceView);

                    atLeastOneViewAdded = true;
                }

                else if (bodyElement instanceof InAppMessageBodyButton)
                {
                    // Never shown; it is only the parent passed to inflate so the inflated buttons
                    // get LinearLayout.LayoutParams, which applyMargins casts to.
                    LinearLayout inAppMessageBodyButtonLayout = new LinearLayout(contextWrapper.getContext());

                    // Body button close
                    if (bodyElement instanceof InAppMessageBodyButtonClose)
                    {
                        InAppMessageBodyButtonClose closeButton = (InAppMessageBodyButtonClose) bodyElement;
                        // Margins of 4 dp, compensated against the builder padding on the left
                        // and, for the first element only, the top, pull the close button toward
                        // the corner.
                        ImageButton closeImageButton = (ImageButton) LayoutInflater.from(contextWrapper.getContext()).inflate(R.layout.layout_inappmessage_body_button_close, inAppMessageBodyButtonLayout, false);
                        closeImageButton.setTag(R.id.inappmessage_button_close);

                        // Apply some extra margins
                        applyMargins(viewsBuilder, closeImageButton, UiUtil.dipToPx(4), isFirst, isLast, LEFT, TOP);

                        // Set onClick
                        closeImageButton.setOnClickListener((DebouncingOnClickListener) view -> onCloseClicked(closeButton, view));

                        viewsBuilder.addView(closeImageButton);

                        atLeastOneViewAdded = true;
                    }

                    // Body button raised
                    else if (bodyElement instanceof InAppMessageBodyButtonRaised)
                    {
                        InAppMessageBodyButtonRaised raisedButton = (InAppMessageBodyButtonRaised) bodyElement;
                        RobotoButton raisedBodyButton = (RobotoButton) LayoutInflater.from(contextWrapper.getContext()).inflate(R.layout.layout_inappmessage_body_button_raised, inAppMessageBodyButtonLayout, false);
                        raisedBodyButton.setTag(R.id.inappmessage_button_raised);

                        // The background color has no empty check, so a raised button requires a
                        // valid color string.
                        int buttonBackgroundColor = Color.parseColor(raisedButton.getBackgroundColor());
                        // Without an explicit text color, ColorUtils picks black or white,
                        // whichever reads better on the button's background.
                        int buttonTextColor = Strings.isNotEmpty(raisedButton.getTextColor()) ? Color.parseColor(raisedButton.getTextColor()) : ColorUtils.pickReadableColor(buttonBackgroundColor, Color.BLACK, Color.WHITE);
                        raisedBodyButton.setText(replaceMappings(raisedButton.getText(), mappings));
                        raisedBodyButton.setTextColor(buttonTextColor);

                        ViewUtils.setBackgroundTint(raisedBodyButton, buttonBackgroundColor);

                        // Apply some extra margins
                        applyMargins(viewsBuilder, raisedBodyButton, UiUtil.dipToPx(20), false, false, LEFT_RIGHT);

                        // Set onClick
                        raisedBodyButton.setOnClickListener((DebouncingOnClickListener) view -> onRaisedClicked(raisedButton, view));

                        viewsBuilder.addView(raisedBodyButton);

                        atLeastOneViewAdded = true;
                    }

                    // Body button flat
                    else if (bodyElement instanceof InAppMessageBodyButtonFlat)
                    {
                        InAppMessageBodyButtonFlat flatButton = (InAppMessageBodyButtonFlat) bodyElement;
                        RobotoButton flatBodyButton = (RobotoButton) LayoutInflater.from(contextWrapper.getContext()).inflate(R.layout.layout_inappmessage_body_button_flat, inAppMessageBodyButtonLayout, false);
                        flatBodyButton.setTag(R.id.inappmessage_button_flat);

                        // Build color from current background color
                        int bodyBackgroundColor = viewsBuilder.backgroundColor.isPresent() ? viewsBuilder.backgroundColor.get() : Color.WHITE;
                        // The flat button has no background of its own, so the readable color is
                        // picked against the body background color, or white when none was set.
                        int buttonTextColor = Strings.isNotEmpty(flatButton.getTextColor()) ? Color.parseColor(flatButton.getTextColor()) : ColorUtils.pickReadableColor(bodyBackgroundColor, Color.BLACK, Color.WHITE);
                        flatBodyButton.setText(replaceMappings(flatButton.getText(), mappings));
                        flatBodyButton.setTextColor(buttonTextColor);

                        // Apply some extra margins
                        applyMargins(viewsBuilder, flatBodyButton, UiUtil.dipToPx(20), false, false, LEFT_RIGHT);

                        // Set onClick
                        flatBodyButton.setOnClickListener((DebouncingOnClickListener) view -> onFlatClicked(flatButton, view));

                        viewsBuilder.addView(flatBodyButton);

                        atLeastOneViewAdded = true;
                    }

                    // Body button circular
                    else if (bodyElement instanceof InAppMessageBodyButtonCircular)
                    {
                        InAppMessageBodyButtonCircular circularButton = (InAppMessageBodyButtonCircular) bodyElement;
                        FloatingActionButton circularBodyButton = (FloatingActionButton) LayoutInflater.from(contextWrapper.getContext()).inflate(R.layout.layout_inappmessage_body_button_circular, inAppMessageBodyButtonLayout, false);
                        circularBodyButton.setTag(R.id.inappmessage_button_circular);

                        // Like the raised button, the circular button's background color is parsed
                        // without an empty check.
                        ViewUtils.setBackgroundTint(circularBodyButton, Color.parseColor(circularButton.getBackgroundColor()));

                        // Set onClick
                        circularBodyButton.setOnClickListener((DebouncingOnClickListener) view -> onCircularClicked(circularButton, view));

                        viewsBuilder.addView(circularBodyButton);

                        atLeastOneViewAdded = true;
                    }
                }
            }

            // Null when no body element added a view. See atLeastOneViewAdded above.
            if (atLeastOneViewAdded)
            {
                // The dialog is built only if at least one view was added; an all-empty body
                // returns null and nothing is shown.
                return viewsBuilder.build();
            }

            return null;
        }

        /**
         * Records "InAppMessage Viewed" with the message id, but only when trackEvents was enabled
         * in build().
         */
        private void onDialogShow(DialogInterface dialog)
        {
            if (trackEvents)
            {
                analytics.trackEventWithProperties("InAppMessage Viewed", new Analytics.EventProperties("Id", inAppMessage.getId()));
            }
        }

        /**
         * Marks the dialog as shown, then tries to animate in case the goal data has already
         * loaded.
         */
        void onCurrentGoalShow(Capture<Boolean> dialogShown,
                                       AnimatedGoalView currentGoalView,
                                       Capture<Boolean> currentGoalLoaded,
                                       Capture<Boolean> animated,
                                       DialogInterface dialog)
        {
            dialogShown.set(true);
            maybeAnimate(currentGoalView, currentGoalLoaded, dialogShown, animated);
        }

        /**
         * Clears the shown flag and resets the view's animation; animated is left as it is.
         */
        private void onCurrentGoalDismiss(Capture<Boolean> dialogShown,
                                          AnimatedGoalView currentGoalView,
                                          DialogInterface dialog)
        {
            dialogShown.set(false);
            currentGoalView.resetAnimation();
        }

        /**
         * Runs on a background thread: finds the in-progress goal of the current track and fills
         * the title, subtitle and count. The count is progress plus one, e.g. progress 2 shows 3.
         * Returns null because only the captures carry data.
         */
        private Object loadCurrentGoal(Capture<String> currentGoalTitle,
                                       Capture<String> currentGoalSubtitle,
                                       Capture<Integer> currentGoalCount) throws Exception
        {
            SkillLevel currentSkillLevel = repositories.skillLevelRepository().findInProgressGoalByTrackId(skillManager.currentTrackId.get());
            SkillGoal currentGoal = SkillLevelSpec.getGoal(currentSkillLevel);

            Skill currentSkill = SkillLevelSpec.getSkill(currentSkillLevel);

            currentGoalTitle.set(SkillSpec.getTitle(currentSkill));
            currentGoalSubtitle.set(currentSkill.getSubtitle());

            int goalCount = repositories.getSkillGoalHabitStatRepository().getProgress(currentGoal) + 1;
            currentGoalCount.set(goalCount);

            return null;
        }

        /**
         * UI-thread continuation: if the view still exists it gets the loaded values, is marked
         * loaded and may animate; if it has been collected only a warning is logged.
         */
        Object onCurrentGoalLoaded(WeakReference<AnimatedGoalView> currentGoalViewRef,
                                           Capture<String> currentGoalTitle,
                                           Capture<String> currentGoalSubtitle,
                                           Capture<Integer> currentGoalCount,
                                           Capture<Boolean> currentGoalLoaded,
                                           Capture<Boolean> dialogShown,
                                           Capture<Boolean> animated,
                                           Task<Object> task) throws Exception
        {
            AnimatedGoalView currentGoalView = currentGoalViewRef.get();
            if (currentGoalView != null)
            {
                currentGoalView.setGoal(currentGoalTitle.get(), currentGoalSubtitle.get(), currentGoalCount.get());
                currentGoalLoaded.set(true);
                maybeAnimate(currentGoalView, currentGoalLoaded, dialogShown, animated);
            }
            else
            {
                Ln.w("InAppMessageBuilder", "Missing `currentGoalView` reference.");
            }
            return null;
        }

        /**
         * If both `currentGoalLoaded` and `dialogShown` are true, triggers the animation
         */
        private void maybeAnimate(AnimatedGoalView currentGoalView,
                                  Capture<Boolean> currentGoalLoaded,
                                  Capture<Boolean> dialogShown,
                                  Capture<Boolean> animated)
        {
            // Runs at most once: whichever of show or load finishes second starts the animation,
            // and the animated flag blocks any later call.
            if (!animated.get() && currentGoalLoaded.get() && dialogShown.get())
            {
                animated.set(true);
                currentGoalView.animateGoal();
            }
        }

        /**
         * Each body button handler runs the action first and then dismisses the dialog, so a
         * nested dialog shown by the action opens before this one closes.
         */
        private void onCloseClicked(InAppMessageBodyButtonClose button, View view)
        {
            handleAction(button.getAction(), "InAppMessage Close Clicked");
            dismissCallback.dismiss();
        }

        /**
         * The raw, unmapped button text is sent as the "Name" tracking property.
         */
        private void onRaisedClicked(InAppMessageBodyButtonRaised button, View view)
        {
            handleAction(button.getAction(), "InAppMessage Raised Clicked", "Name", button.getText());
            dismissCallback.dismiss();
        }

        private void onFlatClicked(InAppMessageBodyButtonFlat button, View view)
        {
            handleAction(button.getAction(), "InAppMessage Flat Clicked", "Name", button.getText());
            dismissCallback.dismiss();
        }

        private void onCircularClicked(InAppMessageBodyButtonCircular button, View view)
        {
            handleAction(button.getAction(), "InAppMessage Circular Clicked");
            dismissCallback.dismiss();
        }

        /**
         * Executes action and adds trackingProperties if event tracking is enabled.
         *
         * @param action             if action is null nothing happens
         * @param eventName          name of the tracked event
         * @param trackingProperties additional properties of the tracked event
         */
        final void handleAction(@Nullable InAppMessageAction action, String eventName, Object... trackingProperties)
        {
            // A null action does nothing, not even the analytics event.
            if (action == null)
            {
                return;
            }

            // Steps run in this order: event callback, then either the deep link or a nested
            // message (the deep link wins if both are set), then the edit-text upload, then
            // analytics.
            if (Strings.isNotEmpty(action.getEvent()))
            {
                if (eventCallback != null)
                {
                    eventCallback.onEvent(action.getEvent());
                }
                else
                {
                    Ln.d("InAppMessageBuilder", "No OnEventCallback set. Event detected for: " + this.inAppMessage.getId());
                }
            }

            if (action.getDeepLink() != null)
            {
                DeepLinkMessage deepLinkMessage = action.getDeepLink();
                // The deep link value has its mappings and edit-text placeholders resolved before
                // the resolver turns it into an intent.
                String resolvedDeepLink = resolveDeepLinkValue(deepLinkMessage);

                // Get the intent from the deepLinkResolver
                Intent deepLinkIntent = deepLinkResolver.resolveIntent(contextWrapper.getContext(), resolvedDeepLink);
                // With a result message, the message is serialized into the intent and the
                // activity is started for a result, so fromActivityResult can rebuild it from
                // EXTRA_INAPPMESSAGE when that activity returns.
                if (deepLinkMessage.getResultInAppMessage() != null)
                {
                    Bundle bundle = new Bundle();

                    try
                    {
                        String resultInAppMessageJSON = jsonMapper.toJson(deepLinkMessage.getResultInAppMessage(), InAppMessage.class);
                        bundle.putString("EXTRA_INAPPMESSAGE", resultInAppMessageJSON);
                    }
                    catch (JSONStructureException e)
                    {
                        Ln.e("InAppMessageBuilder", e, "Failed to serialize InAppMessage");
                    }
                    // The bundle is added even when serialization failed, in which case it is
                    // empty and the activity still starts.
                    deepLinkIntent.putExtras(bundle);

                    contextWrapper.startActivityForResult(deepLinkIntent);
                }
                else
                {
                    contextWrapper.startActivity(deepLinkIntent);
                }
            }
            else if (action.getInAppMessage() != null)
            {
                // The nested builder shares the context wrapper and the already-merged mappings;
                // since these already hold both default keys, withMappings only logs and keeps
                // them. It gets its own editTextData, so its actions cannot read this dialog's
                // edit texts.
                Builder builder = new InAppMessageBuilder(contextWrapper)
                        .withInAppMessage(action.getInAppMessage())
                        .withMappings(mappings);

                // Give the EventCallback to the next Builder
                ((BuildingWithInAppMessage) builder).eventCallback = eventCallback;

                // The nested dialog is shown directly; a null result, meaning no body view, shows
                // nothing.
                Dialog nextDialog = builder.build();
                if (nextDialog != null)
                {
                    nextDialog.show();
                }
            }

            // Sends the edit text with the given id as registered in this dialog's build(); an
            // unknown id is only logged.
            String editTextId = action.getSendEditTextWithId();
            if (Strings.isNotEmpty(editTextId))
            {
                EditTextData editTextData = this.editTextData.get(editTextId);
                if (editTextData == null)
                {
                    Ln.wtf("InAppMessageBuilder", "Silent failure." +
                            "InAppMessage with id=%s is trying to send editText with id=%s." +
                            "This EditText is not available at the moment of executing action.");
                }
                else
                {
                    // The upload runs in the background; any failure stays inside the returned
                    // Task, which is not inspected here.
                    Task.callInBackground(() -> sendEditText(editTextData, editTextId));
                }
            }

            if (trackEvents)
            {
                // The message id is always the first property pair. Example: a raised button "Go"
                // produces properties ["Id", id, "Name", "Go"].
                Object[] propertiesWithId = ObjectArrays.concat(
                        new Object[]{"Id", inAppMessage.getId()},
                        trackingProperties, Object.class);

                analytics.trackEventWithProperties(eventName, new Analytics.EventProperties(propertiesWithId));
            }
        }

        /**
         * Two passes: ordinary mappings first, then any remaining double-brace placeholders are
         * looked up as edit-text ids and replaced by the typed value.
         */
        private String resolveDeepLinkValue(DeepLinkMessage deepLinkMessage)
        {
            String replacedDeepLinkValue = replaceMappings(deepLinkMessage.getValue(), mappings);

            // Use the editTextData to resolve the deepLinkValue
            for (String customPlaceHolder : Constants.Keyword.extractPlaceholders(replacedDeepLinkValue))
            {
                // Strip the two opening and two closing braces
                String editTextId = customPlaceHolder.substring(2, customPlaceHolder.length() - 2);

                // Example: "{{email}}" becomes the id "email"; an unknown id leaves the
                // placeholder in the link unchanged.
                EditTextData editTextData = this.editTextData.get(editTextId);
                if (editTextData == null)
                {
                    Ln.wtf("InAppMessageBuilder", "Silent failure." +
                            "InAppMessage with id=%s is trying to use editText with id=%s." +
                            "This EditText is not available at the moment of executing action.");
                }
                else
                {
                    // The braces are escaped so the placeholder matches literally as a regex, and
                    // quoteReplacement keeps any '$' or '\' in the user's text literal in the
                    // output.
                    replacedDeepLinkValue = replacedDeepLinkValue.replaceAll(
                            Strings.escapeRegexChars(customPlaceHolder, new char[]{'{', '}'}),
                            Matcher.quoteReplacement(editTextData.getValue()));
                }
            }

            return replacedDeepLinkValue;
        }

        /**
         * Runs on a background thread and reads the edit text value at that moment, sending it
         * with its id, its channel and this builder's mappings.
         */
        private Object sendEditText(EditTextData editTextData, String editTextId) throws Exception
        {
            api.sendEditTextValue(editTextData.getValue(), editTextId, editTextData.channel, mappings);
            return null;
        }
    }

    /**
     * Receives the event string of an action when a button with a non-empty event is pressed.
     */
    public interface OnEventCallback
    {
        void onEvent(@NonNull String eventId);
    }

    /**
     * Pairs an edit text's channel, fixed at creation, with a value supplied on demand by the
     * subclass made in build().
     */
    abstract static class EditTextData
    {
        final String channel;

        EditTextData(String channel)
        {
            this.channel = channel;
        }

        abstract String getValue();
    }

    /*
        Static helpers
     */

    private static void applyMargins(DialogBuilder.ViewsBuilder viewBuilder, View view, int margins, boolean isFirst, boolean isLast, int... applySides)
    {
        // The cast depends on the view having been inflated against a LinearLayout parent; the
        // same params object is set back and then changed in place by the overload.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        view.setLayoutParams(layoutParams);

        applyMargins(viewBuilder, layoutParams, margins, isFirst, isLast, applySides);
    }

    /**
     * Each requested side is set to the margin minus the builder's padding on that side, except
     * that top and bottom are compensated only for the first and last element. Example: margin 20
     * px with paddingLeft 24 gives leftMargin -4.
     */
    private static void applyMargins(DialogBuilder.ViewsBuilder viewBuilder, LinearLayout.LayoutParams layoutParams, int margins, boolean isFirst, boolean isLast, int... sides)
    {
        // Sides are applied in order, so a later side in the list overwrites a margin an earlier
        // one already set.
        for (int side : sides)
        {
            switch (side)
            {
                case LEFT:
                    layoutParams.leftMargin = margins - viewBuilder.paddingLeft;
                    break;
                case TOP:
                    // Only the first view compensates for the viewBuilder paddingTop
                    layoutParams.topMargin = isFirst ? margins - viewBuilder.paddingTop : margins;
                    break;
                case RIGHT:
                    layoutParams.rightMargin = margins - viewBuilder.paddingRight;
                    break;
                case BOTTOM:
                    // Only the last view compensates for the viewBuilder paddingBottom
                    layoutParams.bottomMargin = isLast ? margins - viewBuilder.paddingBottom : margins;
                    break;
                case LEFT_RIGHT:
                    layoutParams.leftMargin = margins - viewBuilder.paddingLeft;
                    layoutParams.rightMargin = margins - viewBuilder.paddingRight;
                    break;
                case TOP_BOTTOM:
                    // Only the first/last view compensates for the viewBuilder paddingTop/paddingBottom
                    layoutParams.topMargin = isFirst ? margins - viewBuilder.paddingTop : margins;
                    layoutParams.bottomMargin = isLast ? margins - viewBuilder.paddingBottom : margins;
                    break;
                case ALL:
                    layoutParams.leftMargin = margins - viewBuilder.paddingLeft;
                    layoutParams.rightMargin = margins - viewBuilder.paddingRight;
                    // Only the first/last view compensates for the viewBuilder paddingTop/paddingBottom
                    layoutParams.topMargin = isFirst ? margins - viewBuilder.paddingTop : margins;
                    layoutParams.bottomMargin = isLast ? margins - viewBuilder.paddingBottom : margins;
                    break;
            }
        }
    }

    /**
     * Side selectors for applyMargins; only their distinctness matters, and they are matched in
     * its switch.
     */
    private static final int LEFT = 0;
    private static final int TOP = 1;
    private static final int RIGHT = 2;
    private static final int BOTTOM = 3;
    private static final int LEFT_RIGHT = 5;
    private static final int TOP_BOTTOM = 4;
    private static final int ALL = 6;


}
