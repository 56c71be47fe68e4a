/*
 * Binds a floating alarm head, made of a ConstraintLayout container, a label and a pulsing action
 * button, plus an int level that the concrete subclass applies to these views.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import co.sylavik.app.ui.views.PulseFloatingActionButton;
import com.devspark.robototextview.widget.RobotoTextView;

public abstract class WidgetAlarmheadBinding extends ViewDataBinding {
    public final ConstraintLayout alarmHeadView;
    public final RobotoTextView labelView;
    public final PulseFloatingActionButton pulseButton;
    /**
     * Level state kept for subclasses; this class never assigns it, so it stays 0 until a subclass
     * writes it.
     */
    protected int mLevel;

    protected WidgetAlarmheadBinding(DataBindingComponent _bindingComponent, View _root
        , RobotoTextView labelView
        , PulseFloatingActionButton pulseButton
        , ConstraintLayout alarmHeadView) {
        super(_bindingComponent, _root, 0);
        this.labelView = labelView;
        this.pulseButton = pulseButton;
        this.alarmHeadView = alarmHeadView;
    }

    /**
     * Abstract, so each concrete binding decides how a given level reaches the label and button.
     */
    public abstract void setValue(int level);
}
