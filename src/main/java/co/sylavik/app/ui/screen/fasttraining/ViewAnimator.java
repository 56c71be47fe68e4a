package co.sylavik.app.ui.screen.fasttraining;

import android.animation.Animator;
import android.util.SparseArray;
import android.widget.AbsListView;

/**
 * State of the staggered entrance of grid items: which positions already animated, when the first
 * started, and the delays and duration the adapter applies.
 */
class ViewAnimator {
    final ListViewWrapper listViewWrapper;
    final SparseArray<Animator> animators = new SparseArray<>();
    int firstAnimatedPosition = -1;
    int lastAnimatedPosition = -1;
    long animationStartMillis = -1L;
    int initialDelayMillis = 150;
    int animationDelayMillis = 100;
    int animationDurationMillis = 300;
    boolean shouldAnimate = true;

    ViewAnimator(AbsListView listView) {
        this.listViewWrapper = new ListViewWrapper(listView);
    }

    static class ListViewWrapper {
        final AbsListView listView;

        ListViewWrapper(AbsListView listView) {
            this.listView = listView;
        }
    }
}
