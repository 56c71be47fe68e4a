/*
 * Holds the observable state behind the super power grid: one list that mixes SuperPowerViewModel
 * cards with an optional trailing FooterViewModel, plus progress, loading, selection and styling
 * values. itemBinding picks each item's layout by its type, and the shared footer adapter sizes
 * the footer. Setters raise property-change notifications by numeric id so bound views refresh.
 */
package co.sylavik.app.ui.screen.challengeonboarding.superpower.viewmodel

import android.databinding.BaseObservable
import android.databinding.Bindable
import android.databinding.ObservableArrayList
import android.graphics.Color
import co.sylavik.mmf.app.R
import co.sylavik.shared.data.superpower.SuperPower
import co.sylavik.shared.util.RuntimeAssert
import co.sylavik.shared.util.compat.Optional
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.OnItemBind

/**
 * View model for the super power list of items
 */

class SuperPowerListViewModel(itemClickListener: OnItemClickListener) : BaseObservable() {
    /**
     * Setting progress raises two notifications, and one of them (36) is also raised by
     * setSelectedSuperPowers.
     */
    var progress: Int = 0
        set(progress) {
            field = progress
            notifyPropertyChanged(40)
            notifyPropertyChanged(36)
        }

    var selectedCount: Int = 0

    val items = ObservableArrayList<Any>()

    var hasFeedbackLink: Boolean = false

    @get:Bindable
    var loading: Boolean = false
        set(loading) {
            field = loading
            notifyPropertyChanged(28)
        }
    @get:Bindable
    public var rightMargin: Int = 0

    @get:Bindable
    public var ctaColor: Int = 0

    @get:Bindable
    var singleStepDisplay: Boolean = false

    @get:Bindable
    val footerAdapter = FooterStylingRecyclerViewAdapter<Any>()

    @get:Bindable
    val itemBinding: ItemBinding<Any> = ItemBinding.of(object : OnItemBind<Any> {
        // Items of any other type get no layout set here.
        override fun onItemBind(itemBinding: ItemBinding<*>, position: Int, item: Any) {
            if (item is SuperPowerViewModel) {
                itemBinding.set(25, R.layout.card_super_power)
                        .bindExtra(6, itemClickListener)
            } else if (item is FooterViewModel) {
                itemBinding.set(25, R.layout.footer_super_power_feedback)
                        .bindExtra(6, itemClickListener)
            }
        }
    })

    /**
     * Ids are collected into a hash set so each card's check takes constant time. Every card is
     * re-flagged, so a card missing from the list becomes unselected, while duplicate entries in
     * the list still count toward selectedCount.
     */
    fun setSelectedSuperPowers(superPowers: List<SuperPower>) {
        selectedCount = superPowers.size
        notifyPropertyChanged(13)
        notifyPropertyChanged(36)
        // update the adapter
        val selectedSuperPowerIds = superPowers.asSequence()
                .map { it.id }
                .toHashSet()

        for (listItem in items) {
            if (listItem is SuperPowerViewModel) {
                listItem.selected = selectedSuperPowerIds.contains(listItem.id)
                listItem.notifyPropertyChanged(5)
            }
        }
    }

    fun setItems(superPowers: List<SuperPower>, feedbackLinkDeeplink: Optional<String>) {
        // On a repeated call, RuntimeAssert.fail reports it, and if execution continues the list
        // is cleared and rebuilt from scratch.
        if (!items.isEmpty()) {
            RuntimeAssert.fail("setItems() should be called only once on the view model")
            items.clear()
        }

        val superPowerViewModels = superPowers.map { toViewModel(it) }


        items.addAll(superPowerViewModels)
        // An empty Optional means no footer item is added at all.
        hasFeedbackLink = feedbackLinkDeeplink.isPresent()
        notifyPropertyChanged(18)

        if (hasFeedbackLink) {
            // The footer is appended after the cards so it sits last, and
            // FooterStylingRecyclerViewAdapter uses that position to count the card rows above it.
            items.add(FooterViewModel(feedbackLinkDeeplink.get()))
        }
    }

    companion object {
        /**
         * Color.parseColor throws on a malformed backgroundColor, so one bad power aborts the
         * whole setItems call before anything is added.
         */
        fun toViewModel(superPower: SuperPower): SuperPowerViewModel {
            return SuperPowerViewModel(
                    superPower.id,
                    superPower.title,
                    Color.parseColor(superPower.backgroundColor),
                    superPower.isRecommended,
                    superPower.imageSrc,
                    superPower.isLocked,
                    superPower.inAppMessage)
        }
    }
}
