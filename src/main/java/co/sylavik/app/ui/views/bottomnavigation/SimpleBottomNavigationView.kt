/*
 * Shows up to five fixed tab views, inflated once through data binding and hidden until `setTabs`
 * supplies data. `setTabs` fills the first views with icon, title and a selected/unselected colour
 * pair, and hides the rest. A tap on the touch area goes through a `GestureDetector` whose single
 * tap maps the x position to a tab of equal width and calls `selectTab`. `selectTab` marks the
 * matching view as selected and tells the listener, but only when the selection actually changes.
 */
package co.sylavik.app.ui.views.bottomnavigation

import android.content.Context
import android.content.res.ColorStateList
import android.databinding.DataBindingUtil
import android.support.constraint.ConstraintLayout
import android.support.v7.content.res.AppCompatResources
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import co.sylavik.app.databinding.LayoutSimpleBottomNavigationBinding
import co.sylavik.mmf.app.R
import co.sylavik.shared.Ln
import co.sylavik.shared.config.RemoteConfig
import com.google.common.collect.ImmutableList

class SimpleBottomNavigationView : ConstraintLayout {
    private lateinit var binding: LayoutSimpleBottomNavigationBinding
    /**
     * Always the five binding tabs in layout order. Index i here shows `tabs[i]`.
     */
    lateinit var tabViews: List<SimpleBottomNavigationSingleTabView>
    private lateinit var gestureDetector: GestureDetector

    @JvmField
    var tabs: List<TabData> = ImmutableList.of()
    /**
     * Defaults to the no-op `EMPTY` listener, so `selectTab` can call it without a null check.
     */
    private var onTabSelectedListener = OnTabSelectedListener.EMPTY

    /**
     * Null until the first `selectTab`, so the first selection always updates the views and
     * notifies the listener.
     */
    private var selectedTab: RemoteConfig.NavigationTabs.Tab? = null

    constructor(context: Context) : super(context) {
        setupView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setupView(context)
    }

    private fun getAllTabs(): List<SimpleBottomNavigationSingleTabView> {
        val result = ArrayList<SimpleBottomNavigationSingleTabView>()
        result.add(binding.firstTab)
        result.add(binding.secondTab)
        result.add(binding.thirdTab)
        result.add(binding.fourthTab)
        result.add(binding.fifthTab)
        return result
    }

    private fun setupView(context: Context) {
        // Runs before any tab is styled, so `getDefaultColor` has been loaded from resources by
        // the time `setTabs` builds colour lists.
        TintDefaults.init(context)
        // The last argument `true` attaches the inflated layout to this view as its child.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.layout_simple_bottom_navigation,
            this,
            true
        )

        tabViews = getAllTabs()
        // Nothing shows until `setTabs` makes the needed views visible.
        tabViews.forEach {
            it.visibility = View.GONE
        }

        gestureDetector =
                GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
                    override fun onSingleTapUp(e: MotionEvent): Boolean {
                        val tabIndex = getTabIndex(e)
                        // The guard keeps an empty tab list from being indexed with -1.
                        if (tabIndex != -1) {
                            selectTab(tabs[tabIndex].tab, true)
                        }
                        return true
                    }
                })

        binding.touchArea.setOnTouchListener { v, event -> onTouch(v, event) }

    }

    private fun onTouch(
        v: View,
        event: MotionEvent
    ): Boolean {
        gestureDetector.onTouchEvent(event)
        // Returning false leaves the event to the touch area's own handling. The detector only
        // observes it.
        return false
    }

    // Tabs share the width equally; returns -1 only when there are no tabs.
    private fun getTabIndex(e: MotionEvent): Int {
        // The width of this view is split into `tabCount` equal sections. With width 500 and 4
        // tabs the boundaries are 125, 250 and 375. For x = 300 the loop passes 125 and 250 and
        // returns 2 at 375. Any x past the last boundary returns the last index.
        val totalWidth = width.toFloat()
        val tabCount = tabs.size
        var index = 1
        while (index < tabCount) {
            val nextSectionStart = index.toFloat() / tabCount * totalWidth
            if (e.x < nextSectionStart) {
                return index - 1
            }
            index++
        }
        return tabCount - 1
    }

    fun setTabs(newTabs: List<TabData>) {
        val conditional = Ln.ifTrue(newTabs.size > 5)
        if (conditional.condition) {
            Ln.wtf(
                "SimpleBottomNavigationView",
                "Current implementation is only prepared to work with 5 tabs at max."
            )
        }
        // Counts as a change if the sizes differ or any pair differs by `equals`. An identical
        // list returns without touching the views.
        var tabsChanged = tabs.size != newTabs.size
        if (!tabsChanged) {
            for (i in (0 until tabs.size)) {
                if (tabs[i] != newTabs[i]) {
                    tabsChanged = true
                    break
                }
            }
        }

        if (tabsChanged) {
            tabs = newTabs

            // `minOf` keeps data beyond the fifth tab from being indexed into `tabViews`. Such
            // tabs are stored but never shown.
            for (i in (0 until minOf(tabs.size, tabViews.size))) {
                val data = tabs[i]
                val view = tabViews[i]
                // The first matching state wins. A selected view uses the tab colour, and the
                // empty state array matches everything else, giving the default gray.
                val colorStateList = ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_selected),
                        intArrayOf()
                    ),
                    intArrayOf(
                        data.color,
                        TintDefaults.getDefaultColor()
                    )
                )

                val icon = view.binding.icon
                val context = view.context
                // The first resource load is cached in `data.icon`, so later calls with the same
                // `TabData` reuse the drawable. A null result caches nothing.
                val iconDrawable = if (data.icon != null) {
                    data.icon
                } else {
                    AppCompatResources.getDrawable(context, data.iconResId)?.also {
                        data.icon = it
                    }
                }
                icon.tintList = colorStateList
                icon.setImageDrawable(iconDrawable)

                view.binding.title.text = data.title
                view.binding.title.setTextColor(colorStateList)

                tabViews[i].visibility = View.VISIBLE
            }

            // Hides leftovers when the list shrinks. Going from 5 to 3 tabs hides views 3 and 4.
            for (i in (tabs.size until tabViews.size)) {
                tabViews[i].visibility = View.GONE
            }
        }
    }

    fun selectTab(tab: RemoteConfig.NavigationTabs.Tab, fromUser: Boolean) {
        // Reselecting the current tab does nothing and does not notify the listener.
        if (selectedTab != tab) {
            selectedTab = tab
            for (i in (0 until tabViews.size)) {
                // Views with no tab data, at index `tabs.size` and above, are always deselected.
                val isSelected = i < tabs.size && tabs[i].tab == selectedTab
                val view = tabViews[i]
                view.binding.icon.setSelected(isSelected, true)
                view.binding.title.setSelected(isSelected)
            }

            // The listener runs after the views are updated. `fromUser` is true for taps and
            // whatever the caller passes otherwise.
            onTabSelectedListener.onTabSelected(tab, fromUser)
        }
    }

    fun setOnTabSelectedListener(onTabSelectedListener: OnTabSelectedListener) {
        this.onTabSelectedListener = onTabSelectedListener
    }

    interface OnTabSelectedListener {
        fun onTabSelected(tab: RemoteConfig.NavigationTabs.Tab, fromUser: Boolean)

        companion object {
            @JvmStatic
            val EMPTY = object : OnTabSelectedListener {
                override fun onTabSelected(tab: RemoteConfig.NavigationTabs.Tab, fromUser: Boolean) {
                    //NOP
                }
            }
        }
    }
}
