/*
 * Binds a RingtoneItem's views and click handling, and undoes both in unbind. The constructor
 * looks up the radio button, premium icon, text and row, assigns them to the target's fields and
 * sets click listeners on the radio and row. Those two views are kept so unbind can remove their
 * listeners. ButterKnife.bind(RingtoneItem) finds this class by its name.
 */
package co.sylavik.app.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.sylavik.app.ui.views.foreground.ForegroundRelativeLayout;
import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoTextView;

public class RingtoneItem_ViewBinding implements Unbinder {
    private RingtoneItem target;

    /**
     * Kept only to detach its listener in unbind.
     */
    private View radioClickTarget;

    private View rowClickTarget;

    public RingtoneItem_ViewBinding(final RingtoneItem target, View source) {
        this.target = target;

        View view;
        // The lookup message names both the field and the method, because the view serves as a
        // field and a click source.
        view = Utils.findRequiredView(source, R.id.radioButton, "field 'radioView' and method 'onItemSelected'");
        target.radioView = Utils.castView(view, R.id.radioButton, "field 'radioView'", RadioButton.class);
        radioClickTarget = view;
        // A DebouncingOnClickListener ignores clicks that arrive in quick succession, so one tap
        // calls onItemSelected once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onItemSelected();
            }
        });
        target.iconView = Utils.findRequiredViewAsType(source, R.id.premiumIcon, "field 'iconView'", ImageView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", RobotoTextView.class);
        view = Utils.findRequiredView(source, R.id.rowView, "field 'rowView' and method 'onItemSelected'");
        target.rowView = Utils.castView(view, R.id.rowView, "field 'rowView'", ForegroundRelativeLayout.class);
        rowClickTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onItemSelected();
            }
        });
    }

    @Override
    public final void unbind() {
        RingtoneItem target = this.target;
        // Unbinding twice throws, so RingtoneItem clears its unbinder after each call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.radioView = null;
        target.iconView = null;
        target.textView = null;
        target.rowView = null;

        // Removing the listeners stops clicks from reaching the item while it is unbound; the next
        // bind installs new ones.
        radioClickTarget.setOnClickListener(null);
        radioClickTarget = null;
        rowClickTarget.setOnClickListener(null);
        rowClickTarget = null;
    }
}
