/*
 * Looks up five required views in a fragment's inflated layout, stores them in the fragment's
 * fields, and clears those fields again on unbind. Each lookup fails at bind time if its view id
 * is missing or of another type. Unbind can succeed only once per binding, because it nulls the
 * target first and a second call then throws.
 */
package co.sylavik.app.ui.screen.playritual;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoTextView;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;

public class PlayRitualFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind, where null marks the bindings as cleared.
     */
    private PlayRitualFragment target;

    public PlayRitualFragment_ViewBinding(PlayRitualFragment target, View source) {
        this.target = target;

        target.backgroundImageView = Utils.findRequiredViewAsType(source, R.id.backgroundImageView, "field 'backgroundImageView'", ImageView.class);
        target.habitHeaderIcon = Utils.findRequiredViewAsType(source, R.id.habitHeaderIcon, "field 'habitHeaderIcon'", ImageView.class);
        // The field name differs from the layout id: listView binds the view whose id is list.
        target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ObservableListView.class);
        target.habitTitleTextView = Utils.findRequiredViewAsType(source, R.id.habitTitle, "field 'habitTitleTextView'", RobotoTextView.class);
        // The scrollView field binds the view with id bgScrollView.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.bgScrollView, "field 'scrollView'", ScrollView.class);
    }

    @Override
    public final void unbind() {
        PlayRitualFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before the views are released, so any later unbind call hits the
        // null check above.
        this.target = null;

        target.backgroundImageView = null;
        target.habitHeaderIcon = null;
        target.listView = null;
        target.habitTitleTextView = null;
        target.scrollView = null;
    }
}
