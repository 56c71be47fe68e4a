/*
 * Fluent builder that creates a TipView for an activity, tags it with the id that dismissExisting
 * looks for, and passes each option to the view. show is then called on the public tipView field.
 */
package co.sylavik.app.ui.views.showtipsview;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.mmf.app.R;

public class TipViewBuilder {

    public TipView tipView;
    public Context context;

    public TipViewBuilder(Activity activity) {
        tipView = new TipView(activity);
        // This id lets TipView.dismissExisting find and remove the tip before a new one is shown.
        tipView.setId(R.id.tip_view);
        context = activity.getApplicationContext();
    }

    public final TipViewBuilder withTarget(View target) {
        tipView.setTarget(target);
        return this;
    }

    public final TipViewBuilder withRadius(int radius) {
        // The radius is given in dp and converted to pixels here, because TipView.setRadius stores
        // pixels.
        radius = UiUtil.dipToPx(radius);
        tipView.setRadius(radius);
        return this;
    }

    public final TipViewBuilder withText(String text) {
        tipView.setText(text);
        return this;
    }

    public final TipViewBuilder withCallback(TipView.TipViewCallback callback) {
        tipView.setCallback(callback);
        return this;
    }

    public final TipViewBuilder withDelay(int delay) {
        tipView.setDelay(delay);
        return this;
    }

    public final TipViewBuilder withCatchClicks() {
        tipView.setCatchClicks(true);
        return this;
    }

    public final TipViewBuilder withPointer() {
        tipView.showPointer = true;
        return this;
    }

    public final TipViewBuilder withPointerColor() {
        // Always uses one fixed colour resource, which TipView resolves to a colour.
        tipView.setPointerColor(R.color.dark_hot_pink);
        return this;
    }
}
