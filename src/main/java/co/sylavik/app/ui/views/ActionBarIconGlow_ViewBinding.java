/*
 * Binds ActionBarIconGlow's circleBackground and icon fields by id from a source view, and clears
 * them on unbind.
 */
package co.sylavik.app.ui.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.mmf.app.R;

public class ActionBarIconGlow_ViewBinding implements Unbinder {

    private ActionBarIconGlow target;


    public ActionBarIconGlow_ViewBinding(ActionBarIconGlow target, View source) {
        this.target = target;

        // findRequiredView throws when the id is missing, naming the field in the message.
        target.circleBackground = Utils.findRequiredView(source, R.id.circleBackground,
                "field 'circleBackground'");
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'",
                ImageView.class);
    }

    @Override
    public final void unbind() {
        ActionBarIconGlow target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // target is cleared before the fields, so a second unbind throws IllegalStateException
        // instead of running twice.
        this.target = null;

        target.circleBackground = null;
        target.icon = null;
    }


}
