package co.sylavik.app.ui.screen.challengeonboarding.superpower.viewmodel

import android.databinding.ViewDataBinding
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import co.sylavik.mmf.app.R
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter
import java.lang.ref.WeakReference

/**
 * Take care of styling the footer depending on the RecyclerView size
 */
class FooterStylingRecyclerViewAdapter<T> : BindingRecyclerViewAdapter<T>() {
    /**
     * Weak so that the adapter, which the view model holds, does not keep the RecyclerView alive
     * after its view is gone.
     */
    private var recyclerViewRef: WeakReference<RecyclerView>? = null

    var rightMarginOffset: Int = 0

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerViewRef = WeakReference(recyclerView)
    }

    override fun onBindBinding(binding: ViewDataBinding, variableId: Int, layoutRes: Int, position: Int,
                               item: T) {
        super.onBindBinding(binding, variableId, layoutRes, position, item)

        // we style the footer depending on the size of the parent
        // we make it fill the whole screen
        if (item is FooterViewModel) {
            val resources = binding.root.resources
            val params = binding.root.layoutParams as StaggeredGridLayoutManager.LayoutParams
            params.isFullSpan = true

            // Negative margins cancel the list's start and end margins so the footer spans the
            // full width.
            params.leftMargin = -resources.getDimensionPixelSize(R.dimen.super_power_list_left_margin)
            params.rightMargin = -rightMarginOffset

            // we budget for the top padding, internal padding and external margin of the cards that
            // are above us

            val internalOffset = (position + 1) / 2
            val topPadding = resources.getDimensionPixelSize(R.dimen.super_power_top_padding)
            val cardHeight = resources.getDimensionPixelSize(R.dimen.super_power_card_height_with_margins)
            val footerHeight = resources.getDimensionPixelSize(R.dimen.super_power_footer_height_with_separator)

            // available space on the screen
            val recyclerView = recyclerViewRef!!.get()
            val minTopMargin = recyclerView!!.measuredHeight - topPadding - internalOffset * cardHeight - footerHeight
            // When the cards already fill the screen, topMargin is left unchanged and the footer
            // simply follows them.
            if (minTopMargin > 0) {
                params.topMargin = minTopMargin
            }
        }
    }
}
