/*
 * A RecyclerView whose padding is the sum of named contributions. Callers add or remove a pixel
 * value under a string id, and every actual change reapplies the total. The general id can also be
 * set from a layout attribute when the view is inflated.
 */
package co.sylavik.app.ui.views

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import co.sylavik.app.R
import org.jetbrains.anko.padding

class PartialPaddingRecyclerView : RecyclerView {

    val paddings = mutableMapOf<String, Int>()

    /**
     * This constructor reads no attributes, so it starts with no general padding.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        readAttributes(context, attrs)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            val attrsArray = context.obtainStyledAttributes(attrs, R.styleable.PartialPaddingRecyclerView)

            try {
                // Reads the first styleable attribute. A zero or absent value clears the general
                // entry instead of storing 0.
                val padding = attrsArray.getDimensionPixelSize(0, 0)

                if (padding != 0) {
                    addPadding(GENERAL_PADDING_ID, padding)
                } else {
                    removePadding(GENERAL_PADDING_ID)
                }
            } finally {
                attrsArray.recycle()
            }
        }
    }

    fun removePadding(paddingId: String) {
        if (paddings.containsKey(paddingId)) {
            paddings.remove(paddingId)
            updatePadding()
        }
    }

    fun addPadding(paddingId: String, padding: Int) {
        val currentPadding = paddings[paddingId]
        // The padding is reapplied only when the stored value actually changes; removePadding
        // likewise acts only when the id exists.
        if (currentPadding == null || currentPadding != padding) {
            paddings[paddingId] = padding
            updatePadding()
        }
    }

    // Applies the sum of all registered partial paddings
    private fun updatePadding() {
        // Anko's padding setter applies the total to all four sides. For example, a general
        // padding of 16 plus another id's 8 gives 24 on every side, and an empty map gives 0.
        padding = paddings.map { it.value }.sum()
    }

    companion object {
        const val GENERAL_PADDING_ID = "PartialPaddingRecyclerView.GENERAL"
    }
}
