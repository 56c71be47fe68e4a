/*
 * Inflates a card layout holding an icon, a title and a day progress view into this frame and
 * binds those children to public fields through ButterKnife. Bindings are released on each detach
 * and made again on the next attach.
 */
package co.sylavik.app.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoTextView;

public class GoalProgressCardView extends FrameLayout {

    @BindView(R.id.goalCard)
    public CompatCardView goalCard;

    @BindView(R.id.goalIcon)
    public ImageView goalIcon;

    @BindView(R.id.goalTitle)
    public RobotoTextView goalTitle;

    @BindView(R.id.goalProgress)
    public DaysView goalProgress;

    private Unbinder unbinder;

    public GoalProgressCardView(Context context) {
        this(context, null);
    }

    public GoalProgressCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoalProgressCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflation must come before binding, because binding looks the children up by id.
        inflate(context, R.layout.layout_alarm_goal_card, this);
        unbinder = ButterKnife.bind(this);
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On the first attach the binding from the constructor still exists, so it is not made
        // twice.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this);
        }
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The bound fields are null afterwards, until the view is attached again and rebound.
        unbinder.unbind();
        unbinder = null;
    }
}
