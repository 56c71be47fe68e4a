/*
 * A FrameLayout whose one-argument addView puts each new child at index 0, under the earlier
 * children.
 */
package co.sylavik.app.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class QueueFrameLayout extends FrameLayout {

    public QueueFrameLayout(Context context) {
        super(context);
    }

    public QueueFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QueueFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /*
    Simply adds all views at position 0.
     */
    @Override
    public void addView(View child) {
        // Index 0 is drawn first, so the newest child ends up behind. The other addView overloads
        // keep their own index.
        super.addView(child, 0);
    }
}
