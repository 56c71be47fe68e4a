/*
 * ButterKnife view binding for NotificationStyleButton, which ButterKnife.bind finds by its class
 * name. The constructor copies the image, label and radio button out of the inflated hierarchy
 * into the target's fields, and unbind clears them.
 */
package co.sylavik.app.ui.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoTextView;

public class NotificationStyleButton_ViewBinding implements Unbinder {
    private NotificationStyleButton target;

    @UiThread
    public NotificationStyleButton_ViewBinding(NotificationStyleButton target, View source) {
        this.target = target;

        // These lookups are required: a view that is missing or of the wrong type makes the
        // constructor throw, with the field named in the message.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.notificationStyleImageView, "field 'imageView'", ImageView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.notificationStyleTextView, "field 'textView'", RobotoTextView.class);
        target.radioButton = Utils.findRequiredViewAsType(source, R.id.notificationStyleRabioButtonabioButton, "field 'radioButton'", RadioButton.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        NotificationStyleButton target = this.target;
        // The target reference is dropped first, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.textView = null;
        target.radioButton = null;
    }
}
