/*
 * `layoutDependsOn` remembers a sibling whose behavior is `ElevatedBehavior`. On every layout of
 * the child, and whenever that sibling changes, `applyContentPadding` locates the scrolling view
 * and the hint bar inside the child. Each found view is wrapped in a `Shifted` strategy chosen by
 * its type, and a missing one gets a do-nothing strategy. The sibling's height is written only
 * when the strategy reports it differs from what is already set.
 */
package co.sylavik.app.ui.views.elevation

import android.content.Context
import android.support.design.widget.CoordinatorLayout
import android.support.v4.view.ViewCompat
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import co.sylavik.app.ui.util.ViewHierarchyTraversal
import co.sylavik.app.ui.views.HintBar
import co.sylavik.app.ui.views.PartialPaddingRecyclerView
import co.sylavik.mmf.app.R
import co.sylavik.shared.util.compat.Optional
import org.jetbrains.anko.topPadding

/**
 * Shifts the content of the child by the height of the dependency that uses [ElevatedBehavior]:
 * the first nested scrolling view gets it as top padding, the hint bar as top margin.
 */
class ElevatingBehavior : CoordinatorLayout.Behavior<View> {
    constructor() : super() {}
    constructor(
        context: Context,
        attrs: AttributeSet
    ) : super(
        context,
        attrs
    ) {
    }

    /**
     * The last sibling found with `ElevatedBehavior`. It is cleared on detach so a detached
     * behavior does not keep that view.
     */
    private var dependency: Optional<View> = Optional.empty()

    override fun onDetachedFromLayoutParams() {
        super.onDetachedFromLayoutParams()
        dependency = Optional.empty<View>()
    }

    override fun layoutDependsOn(
        parent: CoordinatorLayout,
        child: View,
        dependency: View
    ): Boolean {
        // Besides answering, this records the sibling. If several siblings qualify, the last one
        // checked is kept.
        return isDependencyElevated(dependency)
    }

    private fun isDependencyElevated(view: View): Boolean {
        val layoutParams = view.layoutParams as CoordinatorLayout.LayoutParams
        if (layoutParams.behavior is ElevatedBehavior<*>) {
            dependency = Optional.of(view)
            return true
        }
        return false
    }

    override fun onDependentViewChanged(
        parent: CoordinatorLayout,
        child: View,
        dependency: View
    ): Boolean {
        // Reapplies the shift whenever the elevated sibling changes, for example when its height
        // changes.
        applyContentPadding(child)
        return super.onDependentViewChanged(parent, child, dependency)
    }

    override fun onLayoutChild(
        parent: CoordinatorLayout,
        child: View,
        layoutDirection: Int
    ): Boolean {
        // The shift is applied before super, which leaves the child to the default layout.
        applyContentPadding(child)
        return super.onLayoutChild(parent, child, layoutDirection)
    }

    private fun applyContentPadding(view: View) {
        // The child must be a `ViewGroup`. Any other view fails this cast.
        val traversal = ViewHierarchyTraversal.from(view as ViewGroup)
        val nestedScrollingViewMatcher = object :
            ViewHierarchyTraversal.Qualifier {
            override fun matches(view: View): Boolean {
                return (view is RecyclerView
                        || view is NestedScrollView)
            }
        }
        val scrollingViewShifted = createShifted(traversal.scalar(traversal.root, nestedScrollingViewMatcher))
        // Looked up by id inside the child. If nothing is found, the Optional is empty and a
        // `DummyShifted` is used.
        val hintBarShifted = createShifted(Optional.ofNullable(view.findViewById(R.id.hint_bar)))
        if (dependency.isPresent()) {
            // With a 168 px tall sibling, the scrolling view gets 168 px of top padding and the
            // hint bar a 168 px top margin. Without a recorded sibling nothing is changed or
            // reset.
            val paddingTop = (dependency.get()).getHeight()
            // Writing only on a difference avoids setting padding or layout params on every layout
            // pass, since both request another layout.
            if (scrollingViewShifted.isPaddingDifferent(paddingTop)) {
                scrollingViewShifted.applyPadding(paddingTop)
            }
            if (hintBarShifted.isPaddingDifferent(paddingTop)) {
                hintBarShifted.applyPadding(paddingTop)
            }
        }
    }

    abstract class Shifted {
        abstract fun applyPadding(paddingTop: Int)
        abstract fun isPaddingDifferent(paddingTop: Int): Boolean
    }

    /**
     * Reports no difference, so `applyPadding` is never reached for a missing view.
     */
    class DummyShifted : Shifted() {
        override fun applyPadding(paddingTop: Int) {}
        override fun isPaddingDifferent(paddingTop: Int): Boolean {
            return false
        }
    }

    class PartialPaddingRecyclerShifted(private val recyclerView: PartialPaddingRecyclerView) :
        Shifted() {
        override fun applyPadding(paddingTop: Int) {
            // The shift is stored under its own key in the recycler's paddings. A missing key
            // counts as 0, so a 0 px sibling changes nothing.
            recyclerView.addPadding(TOOLBAR_PADDING, paddingTop)
        }

        override fun isPaddingDifferent(paddingTop: Int): Boolean {
            val paddings = recyclerView.paddings
            var currentPaddingTop = paddings[TOOLBAR_PADDING]
            currentPaddingTop = currentPaddingTop ?: 0
            return currentPaddingTop != paddingTop
        }
    }

    class NestedScrollingViewShifted(private val view: View) :
        Shifted() {
        override fun applyPadding(paddingTop: Int) {
            view.topPadding = paddingTop
        }

        override fun isPaddingDifferent(paddingTop: Int): Boolean {
            return view.paddingTop != paddingTop
        }
    }

    class HintBarShifted(private val hintBar: HintBar) : Shifted() {
        override fun applyPadding(paddingTop: Int) {
            // While detached nothing is written, and `isPaddingDifferent` reports false.
            // Reassigning `layoutParams` makes the new margin take effect.
            if (ViewCompat.isAttachedToWindow(hintBar)) {
                val marginLayoutParams =
                    hintBar.layoutParams as ViewGroup.MarginLayoutParams
                marginLayoutParams.topMargin = paddingTop
                hintBar.layoutParams = marginLayoutParams
            }
        }

        override fun isPaddingDifferent(paddingTop: Int): Boolean {
            return if (ViewCompat.isAttachedToWindow(hintBar)) {
                (hintBar.layoutParams as ViewGroup.MarginLayoutParams).topMargin != paddingTop
            } else false
        }
    }

    companion object {
        private const val TOOLBAR_PADDING = "ElevatingBehavior.TOOLBAR_PADDING"

        private fun createShifted(optionalView: Optional<View>): Shifted {
            // `PartialPaddingRecyclerView` and `HintBar` are tested before the fallback. Any other
            // view, including a plain `RecyclerView` or `NestedScrollView`, gets ordinary top
            // padding.
            if (optionalView.isEmpty()) {
                return DummyShifted()
            }
            val view = optionalView.get()
            return if (view is PartialPaddingRecyclerView) {
                PartialPaddingRecyclerShifted(view)
            } else if (view is HintBar) {
                HintBarShifted(view)
            } else {
                NestedScrollingViewShifted(view)
            }
        }
    }
}
