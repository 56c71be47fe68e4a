/*
 * Inflates a goal row, vertical or horizontal depending on an XML attribute, into this layout and
 * binds its icon, title and progress children with ButterKnife. The binding lives from
 * construction or attach until the next detach.
 */
package co.sylavik.app.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import co.sylavik.app.R;

import com.devspark.robototextview.widget.RobotoTextView;

public class GoalProgressView extends LinearLayout {

    @BindView(R.id.goalIcon)
    public ImageView goalIcon;

    @BindView(R.id.goalTitle)
    public RobotoTextView goalTitle;

    @BindView(R.id.goalProgress)
    public DaysView goalProgress;

    private Unbinder unbinder;
    private int orientation;

    public GoalProgressView(Context context) {
        this(context, null);
    }

    public GoalProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoalProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray array = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.GoalProgressView, defStyleAttr, 0);

        try {
            // Defaults to 1.
            orientation = array.getInt(R.styleable.GoalProgressView_goalProgressView_orientation, 1);
        } finally {
            array.recycle();
        }

        // Any value other than 1 selects the horizontal layout, and both layouts need the three
        // ids bound below for binding to succeed.
        if (orientation == 1) {
            inflate(context, co.sylavik.mmf.app.R.layout.layout_alarm_goal_vertical, this);
        } else {
            inflate(context, co.sylavik.mmf.app.R.layout.layout_alarm_goal_horizontal, this);
        }

        // Binding comes after inflating so the ids resolve.
        unbinder = ButterKnife.bind(this);
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebinds only after a detach has cleared the binding, so the first attach keeps the one
        // made in the constructor.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this);
        }
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The bound fields are null after a detach until the view is attached again.
        unbinder.unbind();
        unbinder = null;
    }
}
