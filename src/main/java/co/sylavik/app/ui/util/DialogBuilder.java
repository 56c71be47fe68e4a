/*
 * Builds styled AlertDialogs in two steps: the outer builder holds the buttons, colors, theme,
 * listeners and analytics id, and one header object (noHeader, headerTitle or headerImage) leads
 * to one body object (Simple, Custom or ViewsBuilder). Header and body share state only through
 * the outer builder's headerView and contentView fields, which they fill in before the body's
 * build() calls DialogBuilder.build(). So the header view must be attached or populated before the
 * body is built. Button styling, the show listener and the view analytics event all run when the
 * dialog is shown.
 */
package co.sylavik.app.ui.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import co.sylavik.app.ui.helpers.ImageHelper;
import co.sylavik.app.ui.views.HtmlTextView;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Ln;
import co.sylavik.shared.analytics.Analytics;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.Strings;
import co.sylavik.shared.util.compat.Optional;

import com.devspark.robototextview.RobotoTypefaces;
import com.devspark.robototextview.widget.RobotoTextView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * A dialog builder that allows us to quickly setup dialog types.
 */
public class DialogBuilder {
    /**
     * Extra line spacing, in pixels, added to body text with a multiplier of 1, so lines sit 5dp
     * further apart than the font's default.
     */
    public static final int lineSpacing = UiUtil.dipToPx(5);
    /**
     * Filled in by the header objects and passed to setCustomTitle; it stays null when noHeader()
     * is used.
     */
    View headerView;
    /**
     * Filled in by a body object just before it calls build(), then passed to setView.
     */
    View contentView;
    public CharSequence positiveText,
            neutralText,
            negativeText;
    /**
     * Resolved ARGB ints, not resource ids; 0 means unset, so the show handler uses a default
     * color instead.
     */
    public int positiveColor, negativeColor, neutralColor;
    /**
     * A theme resource for AlertDialog.Builder; 0 keeps the builder's default theme.
     */
    public int themeResId;
    public DialogInterface.OnDismissListener dismissListener;
    public DialogInterface.OnShowListener showListener;
    protected final Context context;
    /**
     * Receives the button clicks; it may be null, in which case clicks only log analytics and
     * dismiss.
     */
    public ButtonCallback callback;
    /**
     * Controls the explicit dismiss() call at the end of each button click handler.
     */
    protected boolean autoDismiss = true;
    public boolean cancelable = true;
    /**
     * When non-empty, used as the "Id" property of the view and click analytics events; null or
     * empty turns tracking off.
     */
    public String analyticsId;
    /**
     * Used by HeaderImage and ViewsBuilder image loading, so it must be set before those load
     * anything.
     */
    public Picasso picasso;
    /**
     * If set, build() binds its dismiss() to the created dialog, so other code can close the
     * dialog without holding a reference to it.
     */
    public DialogDismissCallback dismissCallback;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * Each method is empty by default, so subclasses override only the buttons they need; only
     * onPositive receives the dialog.
     */
    public static abstract class ButtonCallback {
        public void onPositive(DialogInterface dialog) {
        }

        public void onNegative() {
        }

        public void onNeutral() {
        }
    }

    /**
     * dismiss() throws IllegalStateException until build() replaces dismissAction with the
     * dialog's own dismiss method.
     */
    public static class DialogDismissCallback {
        Runnable dismissAction = DialogDismissCallback::throwNotSetUp;

        public final void dismiss() {
            dismissAction.run();
        }

        private static void throwNotSetUp() {
            throw new IllegalStateException("callback wasn't setup for AlertDialog.");
        }
    }

    /**
     * Styles the three buttons after the dialog is shown, when AlertDialog can return its button
     * views. Each gets the Roboto Medium typeface, 8dp padding, a 36dp height and a 64dp minimum
     * width.
     */
    private void onDialogShow(final AlertDialog dialog, final DialogInterface di) {
        Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        button.setTypeface(RobotoTypefaces.obtainTypeface(context, RobotoTypefaces.TYPEFACE_ROBOTO_MEDIUM));
        button.setPadding(UiUtil.dipToPx(8), UiUtil.dipToPx(8), UiUtil.dipToPx(8), UiUtil.dipToPx(8));
        button.setHeight(UiUtil.dipToPx(36));
        button.setMinWidth(UiUtil.dipToPx(64));
        // A color of 0 means unset, so it cannot be used to ask for transparent text; the positive
        // button then falls back to R.color.lipstick and the other two fall back to
        // R.color.black_100pc.
        if (positiveColor != 0) {
            button.setTextColor(positiveColor);
        } else {
            button.setTextColor(ContextCompat.getColor(context, R.color.lipstick));
        }

        button = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        button.setTypeface(RobotoTypefaces.obtainTypeface(context, RobotoTypefaces.TYPEFACE_ROBOTO_MEDIUM));
        button.setPadding(UiUtil.dipToPx(8), UiUtil.dipToPx(8), UiUtil.dipToPx(8), UiUtil.dipToPx(8));
        button.setHeight(UiUtil.dipToPx(36));
        button.setMinWidth(UiUtil.dipToPx(64));
        if (negativeColor != 0) {
            button.setTextColor(negativeColor);
        } else {
            button.setTextColor(ContextCompat.getColor(context, R.color.black_100pc));
        }

        button = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
        button.setTypeface(RobotoTypefaces.obtainTypeface(context, RobotoTypefaces.TYPEFACE_ROBOTO_MEDIUM));
        button.setPadding(UiUtil.dipToPx(8), UiUtil.dipToPx(8), UiUtil.dipToPx(8), UiUtil.dipToPx(8));
        button.setHeight(UiUtil.dipToPx(36));
        button.setMinWidth(UiUtil.dipToPx(64));
        if (neutralColor != 0) {
            button.setTextColor(neutralColor);
        } else {
            button.setTextColor(ContextCompat.getColor(context, R.color.black_100pc));
        }

        // The caller's show listener runs after the styling, so it sees the final buttons.
        if (showListener != null) {
            showListener.onShow(di);
        }
        if (!Strings.isNullOrEmpty(analyticsId)) {
            Analytics.trackEventWithProperties("InAppMessage Viewed", new Analytics.EventProperties("Id", analyticsId));
        }
    }

    private void onDialogCancel(DialogInterface dialog) {
    }

    /**
     * Each header entry point passes this builder on, and the header writes its view back into
     * headerView.
     */
    public final NoHeader noHeader() {
        return new NoHeader(this);
    }

    public final HeaderTitle headerTitle() {
        return new HeaderTitle(this);
    }

    public final HeaderImage headerImage() {
        return new HeaderImage(this);
    }

    public final DialogBuilder setPositiveText(final int resId) {
        this.positiveText = context.getString(resId);
        return this;
    }

    public final DialogBuilder setNegativeText(final int resId) {
        this.negativeText = context.getString(resId);
        return this;
    }

    /**
     * Takes a color resource and stores the resolved color, unlike the public field, which expects
     * a color value.
     */
    public final DialogBuilder setPositiveColor(int colorRes) {
        this.positiveColor = ContextCompat.getColor(context, colorRes);
        return this;
    }

    public final DialogBuilder setNegativeColor(int colorRes) {
        this.negativeColor = ContextCompat.getColor(context, colorRes);
        return this;
    }

    /**
     * Sets the flag back to true, which is also its initial value.
     */
    public final DialogBuilder enableAutoDismiss() {
        this.autoDismiss = true;
        return this;
    }

    /**
     * Builds from whatever state is present at the time of the call, so every setter and the
     * header must be applied first. Body classes call this after they set contentView.
     */
    public final Dialog build() {
        AlertDialog.Builder builder;
        if (themeResId != 0) {
            builder = new AlertDialog.Builder(context, themeResId);
        } else {
            builder = new AlertDialog.Builder(context);
        }

        // With a null headerView the dialog gets no custom title view.
        builder.setCustomTitle(headerView);
        builder.setView(contentView);

        // A button is added only when its text is non-null and non-empty, so an unset label leaves
        // that button out.
        if (positiveText != null && positiveText.length() != 0) {
            builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Within each click the steps run in the same order: callback, then analytics,
                    // then an optional dismiss. So the callback runs while the dialog is still
                    // open.
                    if (callback != null) {
                        callback.onPositive(dialog);
                    }
                    if (!Strings.isNullOrEmpty(analyticsId)) {
                        Analytics.trackEventWithProperties("InAppMessage Positive Clicked", new Analytics.EventProperties("Id", analyticsId));
                    }
                    if (autoDismiss) {
                        dialog.dismiss();
                    }
                }
            });
        }
        if (negativeText != null && negativeText.length() != 0) {
            builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (callback != null) {
                        callback.onNegative();
                    }
                    if (!Strings.isNullOrEmpty(analyticsId)) {
                        Analytics.trackEventWithProperties("InAppMessage Negative Clicked", new Analytics.EventProperties("Id", analyticsId));
                    }
                    if (autoDismiss) {
                        dialog.dismiss();
                    }
                }
            });
        }
        if (neutralText != null && neutralText.length() != 0) {
            builder.setNeutralButton(neutralText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (callback != null) {
                        callback.onNeutral();
                    }
                    if (!Strings.isNullOrEmpty(analyticsId)) {
                        Analytics.trackEventWithProperties("InAppMessage Neutral Clicked", new Analytics.EventProperties("Id", analyticsId));
                    }
                    if (autoDismiss) {
                        dialog.dismiss();
                    }
                }
            });
        }

        AlertDialog dialog = builder.create();
        dialog.setCancelable(cancelable);
        // Replaces any show listener set elsewhere; the caller's showListener runs from inside
        // onDialogShow.
        dialog.setOnShowListener((di) -> onDialogShow(dialog, di));
        if (dismissListener != null) {
            dialog.setOnDismissListener(dismissListener);
        }
        // Cancel events go to onDialogCancel, which does nothing; dismissal still reaches
        // dismissListener.
        dialog.setOnCancelListener((di) -> onDialogCancel(di));

        // If build() is called more than once, the callback closes the dialog built most recently.
        if (dismissCallback != null) {
            dismissCallback.dismissAction = dialog::dismiss;
        }

        return dialog;
    }

    /**
     * With no header, every body uses a 24dp top padding, so its content starts at the dialog's
     * top inset.
     */
    public class NoHeader {
        private DialogBuilder dialogBuilder;

        public NoHeader(DialogBuilder dialogBuilder) {
            this.dialogBuilder = dialogBuilder;
        }

        public final Simple withSimpleBody() {
            return new Simple(24, dialogBuilder);
        }

        public final Custom withCustomBody() {
            return new Custom(dialogBuilder);
        }

        public final ViewsBuilder withViews() {
            return new ViewsBuilder(24, dialogBuilder);
        }
    }

    /**
     * A text-only header; attach() turns the fields into a RobotoTextView and stores it as the
     * outer headerView.
     */
    public class HeaderTitle {

        public CharSequence title;
        public int titleColor;
        /**
         * -1 means default; attach() then uses 20sp.
         */
        public int titleSize = -1;
        private int titleTypeface = RobotoTypefaces.TYPEFACE_ROBOTO_MEDIUM;

        public DialogBuilder dialogBuilder;

        public HeaderTitle(DialogBuilder dialogBuilder) {
            this.dialogBuilder = dialogBuilder;
        }

        public final HeaderTitle setTitle(final int resId) {
            this.title = context.getString(resId);
            return this;
        }

        public final HeaderTitle setTitleColor(int colorResId) {
            this.titleColor = ContextCompat.getColor(context, colorResId);
            return this;
        }

        /**
         * The view is padded 24dp on the left, top and right, with no bottom padding, so the
         * body's own top padding sets the gap below the title.
         */
        public final void attach() {
            RobotoTextView titleText = new RobotoTextView(context);
            titleText.setTextSize(titleSize != -1 ? titleSize : 20);
            titleText.setPadding(UiUtil.dipToPx(24), UiUtil.dipToPx(24), UiUtil.dipToPx(24), 0);
            titleText.setTypeface(RobotoTypefaces.obtainTypeface(context, titleTypeface));
            if (title != null) {
                titleText.setText(title);
                // When titleColor is 0, the default black_87pc is resolved and written back into
                // the field, so a later attach() reuses it.
                titleText.setTextColor(titleColor != 0 ? titleColor : (titleColor = ContextCompat.getColor(context, R.color.black_87pc)));
            } else {
                // With no title the view is hidden but still set as the custom title, so the
                // dialog shows no header text.
                titleText.setVisibility(View.GONE);
            }
            dialogBuilder.headerView = titleText;
        }

        /**
         * The body's top padding depends on the title: for example, with a title the text starts
         * 20dp below it, and without one it gets the full 24dp.
         */
        public final Simple withSimpleBody() {
            this.attach();
            return new Simple(title != null ? 20 : 24, dialogBuilder);
        }
    }

    /**
     * A header made from an inflated layout with an image, a title and a subtitle; populate()
     * fills it and stores it as the outer headerView.
     */
    public class HeaderImage {
        public String imageUrl;
        public Task<String> imageUrlTask;
        public Drawable placeholder;
        public int imageResId = -1;

        public CharSequence title;
        public int titleColor;
        public int titleSize = -1;
        private int titleTypeface = RobotoTypefaces.TYPEFACE_ROBOTO_REGULAR;

        public CharSequence subtitle;
        public int subtitleColor;
        public int subtitleSize = -1;
        private int subtitleTypeface = RobotoTypefaces.TYPEFACE_ROBOTO_REGULAR;

        private DialogBuilder dialogBuilder;

        public HeaderImage(DialogBuilder dialogBuilder) {
            this.dialogBuilder = dialogBuilder;
        }

        public final HeaderImage setTitle(final int resId) {
            this.title = context.getString(resId);
            return this;
        }

        public final HeaderImage setDefaultTitleColor() {
            this.titleColor = ContextCompat.getColor(context, R.color.teal_blue);
            return this;
        }

        /**
         * Called by both body entry points, so each call inflates a new header view and replaces
         * headerView.
         */
        private void populate() {
            View view = View.inflate(context, R.layout.dialog_header_image, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.headerImageView);
            TextView titleText = (TextView) view.findViewById(R.id.dialogTitle);
            TextView subtitleText = (TextView) view.findViewById(R.id.dialogSubtitle);

            // Image sources are checked in a fixed order: imageResId (when not -1) first, then
            // imageUrl, then imageUrlTask. Only the first one present is loaded.
            if (imageResId != -1) {
                if (placeholder != null) {
                    // Every load bypasses Picasso's memory cache for both reading and writing,
                    // fits the image to the view's measured size and center-crops it; placeholder
                    // is used only as the error image.
                    RequestCreator request = picasso.load(imageResId)
                            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
                    request.fit();
                    request.centerCrop()
                            .error(placeholder)
                            .into(imageView, null);
                } else {
                    RequestCreator request = picasso.load(imageResId)
                            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
                    request.fit();
                    request.centerCrop()
                            .into(imageView, null);
                }
            } else if (imageUrl != null) {
                if (placeholder != null) {
                    RequestCreator request = picasso.load(imageUrl)
                            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                            .error(placeholder);
                    request.fit();
                    request.centerCrop()
                            .into(imageView, null);
                } else {
                    RequestCreator request = picasso.load(imageUrl)
                            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
                    request.fit();
                    request.centerCrop()
                            .into(imageView, null);
                }
            } else if (imageUrlTask != null) {
                // The task may finish after the dialog is gone, so the view is held weakly; the
                // load runs on the UI thread only if the view still exists.
                WeakReference<ImageView> imageViewWr = new WeakReference<>(imageView);
                imageUrlTask.onSuccess((task) -> onImageTaskDone(imageViewWr, task), Task.UI_THREAD_EXECUTOR);
            }

            // -1 sizes fall back to 24sp for the title and 16sp for the subtitle; a color of 0
            // falls back to white_90pc, which is then written back into the field.
            titleText.setTextSize(titleSize != -1 ? titleSize : 24);
            titleText.setTypeface(RobotoTypefaces.obtainTypeface(context, titleTypeface));
            subtitleText.setTextSize(subtitleSize != -1 ? subtitleSize : 16);
            subtitleText.setTypeface(RobotoTypefaces.obtainTypeface(context, subtitleTypeface));

            if (title != null) {
                titleText.setText(title);
                titleText.setTextColor(titleColor != 0 ? titleColor : (titleColor = ContextCompat.getColor(context, R.color.white_90pc)));
            } else {
                titleText.setVisibility(View.GONE);
            }

            if (subtitle != null) {
                subtitleText.setText(subtitle);
                subtitleText.setTextColor(subtitleColor != 0 ? subtitleColor : (subtitleColor = ContextCompat.getColor(context, R.color.white_90pc)));
            } else {
                subtitleText.setVisibility(View.GONE);
            }

            dialogBuilder.headerView = view;
        }

        /**
         * Loads the URL the task produced, with the same Picasso options as the direct URL path;
         * if the image view has already been collected, nothing is loaded.
         */
        private Object onImageTaskDone(WeakReference<ImageView> imageViewWr, Task<String> task) throws Exception {
            ImageView imageView = imageViewWr.get();
            if (imageView != null) {
                String url = task.getResult();
                if (placeholder != null) {
                    RequestCreator request = picasso.load(url)
                            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                            .error(placeholder);
                    request.fit();
                    request.centerCrop()
                            .into(imageView, null);
                } else {
                    RequestCreator request = picasso.load(url)
                            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
                    request.fit();
                    request.centerCrop()
                            .into(imageView, null);
                }
            }
            // The continuation's result is not used, so null is returned.
            return null;
        }

        /**
         * The body gets a 24dp top padding whether or not a title or subtitle is shown.
         */
        public final Simple withSimpleBody() {
            this.populate();
            return new Simple(24, dialogBuilder);
        }

        public final ViewsBuilder withViews() {
            this.populate();
            return new ViewsBuilder(24, dialogBuilder);
        }
    }

    /**
     * Collects views in the order they are added and stacks them vertically inside a scrollable
     * container, which becomes the dialog content.
     */
    public class ViewsBuilder {

        /**
         * Field initializers run in order, so paddingRight and paddingBottom copy the 24dp left
         * value; paddingTop is replaced by the constructor.
         */
        public int paddingLeft = UiUtil.dipToPx(24),
                paddingTop = 0,
                paddingRight = paddingLeft,
                paddingBottom = paddingLeft;

        public Optional<Integer> backgroundColor = Optional.empty();
        private ArrayList<View> views = new ArrayList<>();
        private DialogBuilder dialogBuilder;

        /**
         * topPadding is given in dp and converted here; for example, 24 becomes UiUtil.dipToPx(24)
         * pixels.
         */
        public ViewsBuilder(int topPadding, DialogBuilder dialogBuilder) {
            this.paddingTop = UiUtil.dipToPx(topPadding);
            this.dialogBuilder = dialogBuilder;
        }

        public final ViewsBuilder addView(View view) {
            views.add(view);
            return this;
        }

        /**
         * Left-aligned, with no extra top padding; textSize -1 selects 16sp.
         */
        public final ViewsBuilder addText(String text, int textColor, int textSize) {
            return addHtmlText(text, Gravity.START, textColor, textSize, 0);
        }

        /**
         * Passes 0 as the color, so the text keeps HtmlTextView's default color.
         */
        public final ViewsBuilder addTextWithTopPadding(String text, int textSize, int topPadding) {
            return addHtmlText(text, Gravity.START, 0, textSize, topPadding);
        }

        /**
         * The text is parsed as HTML. textSize -1 means 16sp, textColor 0 keeps the view's
         * default, and topPadding is in dp, where 0 leaves the view's existing padding.
         */
        public final ViewsBuilder addHtmlText(String text, int gravity, int textColor, int textSize, int topPadding) {
            HtmlTextView htmlText = new HtmlTextView(context);
            htmlText.setTextSize(textSize != -1 ? textSize : 16);
            htmlText.setLineSpacing(lineSpacing, 1);
            htmlText.setHtmlFromString(text);
            htmlText.setGravity(gravity);
            if (textColor != 0) {
                htmlText.setTextColor(textColor);
            }
            if (topPadding != 0) {
                htmlText.setPadding(0, UiUtil.dipToPx(topPadding), 0, 0);
            }

            views.add(htmlText);
            return this;
        }

        /**
         * Full width, 240dp tall, with an 8dp top margin.
         */
        public final ViewsBuilder addImage(Object img) {
            LinearLayout.LayoutParams imgLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtil.dipToPx(240));
            imgLp.topMargin = UiUtil.dipToPx(8);
            return addImageWithParams(img, imgLp);
        }

        /**
         * Accepts a String, Integer, Uri or File. A String is first resolved as a local resource
         * and, if that fails, is loaded through Picasso.
         */
        public final ViewsBuilder addImageWithParams(Object img, LinearLayout.LayoutParams lp) {
            ImageView imgView = new ImageView(context);
            imgView.setAdjustViewBounds(true);
            imgView.setTag(R.id.inappmessage_image);

            RequestCreator picassoRequest = null;
            int resourceId = 0;
            if (img instanceof String) {
                String imgUrl = (String) img;
                // A resolved resource id is set on the view directly instead of going through
                // Picasso; 0 means the string is not a local resource.
                resourceId = ImageHelper.resolveResourceId(context, imgUrl, false);
                if (resourceId == 0) {
                    picassoRequest = picasso.load(imgUrl);
                }
            } else if (img instanceof Integer) {
                picassoRequest = picasso.load(((Integer) img).intValue());
            } else if (img instanceof Uri) {
                picassoRequest = picasso.load((Uri) img);
            } else if (img instanceof File) {
                File file = (File) img;
                if (file == null) {
                    picassoRequest = picasso.load((Uri) null);
                } else {
                    picassoRequest = picasso.load(Uri.fromFile(file));
                }
            }

            // An image of any other type gives neither a request nor an id, so no view is added
            // and the builder is returned unchanged.
            if (picassoRequest != null || resourceId != 0) {
                if (resourceId != 0) {
                    Ln.d("ViewsBuilder", "Loading ImageView Resource ID directly for: %s", img);
                    imgView.setImageResource(resourceId);
                } else {
                    Ln.d("ViewsBuilder", "Loading ImageView content using Picasso: %s", img);
                    // A target height of 0 lets Picasso keep the aspect ratio while scaling to the
                    // display width; centerInside keeps the whole image visible.
                    picassoRequest.resize(UiUtil.getDisplayWidth(context), 0)
                            .centerInside()
                            .into(imgView, null);
                }

                imgView.setLayoutParams(lp);
                views.add(imgView);
            }

            return this;
        }

        /**
         * Each call makes a new ScrollView and container from the collected views, then builds the
         * dialog through the outer builder.
         */
        public final Dialog build() {
            ScrollView sv = new ScrollView(context);
            LinearLayout container = new LinearLayout(context);
            container.setId(R.id.inappmessage_body_root);

            if (backgroundColor.isPresent()) {
                container.setBackgroundColor(backgroundColor.get());
            }
            container.setOrientation(LinearLayout.VERTICAL);
            container.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            // Lets children draw into the container's padding area instead of being clipped at its
            // edge.
            container.setClipToPadding(false);
            for (int i = 0; i < views.size(); i++) {
                container.addView(views.get(i));
            }
            sv.addView(container);

            dialogBuilder.contentView = sv;

            return dialogBuilder.build();
        }
    }

    /**
     * Uses a caller-provided view as the content, either inflated through inflateLayout or
     * assigned directly to the view field.
     */
    public class Custom {
        public View view;
        private int topPadding = 24;
        public boolean hasView;
        private DialogBuilder dialogBuilder;

        public Custom(DialogBuilder dialogBuilder) {
            this.dialogBuilder = dialogBuilder;
        }

        /**
         * Inflated with no parent, so the layout's root layout params are not applied; hasView
         * marks the layout as keeping its own padding.
         */
        public final Custom inflateLayout(int resId) {
            hasView = true;
            view = LayoutInflater.from(context).inflate(resId, null);
            return this;
        }

        public final Dialog build() {
            // A view assigned directly to the field gets 24dp padding on every side; an inflated
            // layout keeps its own padding.
            if (!hasView) {
                view.setPadding(UiUtil.dipToPx(24), UiUtil.dipToPx(topPadding), UiUtil.dipToPx(24), UiUtil.dipToPx(24));
            }
            dialogBuilder.contentView = view;

            return dialogBuilder.build();
        }
    }

    /**
     * A single block of text as the body; the header that creates it decides the top padding in
     * dp.
     */
    public class Simple {
        private int textSize = -1;
        private int typefaceIndex = RobotoTypefaces.TYPEFACE_ROBOTO_REGULAR;
        private int topPadding = 0;
        public String text;
        private int textColor;
        private DialogBuilder dialogBuilder;

        public Simple(int topPadding, DialogBuilder dialogBuilder) {
            this.topPadding = topPadding;
            this.dialogBuilder = dialogBuilder;
        }

        public final Simple setText(final int resId) {
            this.text = context.getString(resId);
            return this;
        }

        public final Simple setTextColor(int colorResId) {
            this.textColor = ContextCompat.getColor(context, colorResId);
            return this;
        }

        /**
         * The text gets 24dp left, right and bottom padding, 16sp unless textSize is set, and the
         * shared extra line spacing; null text hides the view.
         */
        public final Dialog build() {
            RobotoTextView textView = new RobotoTextView(context);
            textView.setTextSize(textSize != -1 ? textSize : 16);
            textView.setPadding(UiUtil.dipToPx(24), UiUtil.dipToPx(topPadding), UiUtil.dipToPx(24), UiUtil.dipToPx(24));
            textView.setLineSpacing(lineSpacing, 1);
            textView.setTypeface(RobotoTypefaces.obtainTypeface(context, typefaceIndex));
            if (text != null) {
                // The text is parsed as HTML, so tags in string resources are rendered. A
                // textColor of 0 falls back to R.color.black, which is saved back into the field.
                textView.setText(Html.fromHtml(text));
                textView.setTextColor(textColor != 0 ? textColor : (textColor = ContextCompat.getColor(context, R.color.black)));
            } else {
                textView.setVisibility(View.GONE);
            }
            dialogBuilder.contentView = textView;
            return dialogBuilder.build();
        }
    }
}
