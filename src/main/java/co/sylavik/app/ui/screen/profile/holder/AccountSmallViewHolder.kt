/*
 * Holds the data binding for one small account row in the profile list; the companion's create
 * inflates layout_profile_account_small through DataBindingUtil and wraps the binding in a new
 * holder.
 */
package co.sylavik.app.ui.screen.profile.holder

import android.databinding.DataBindingUtil
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.sylavik.app.databinding.LayoutProfileAccountSmallBinding
import co.sylavik.app.ui.screen.profile.ProfileAdapter
import co.sylavik.mmf.app.R

class AccountSmallViewHolder(val binding: LayoutProfileAccountSmallBinding) : ProfileAdapter.RecordViewHolder<View>(binding.root) {
    companion object Inflater {
        fun create(parent: ViewGroup): AccountSmallViewHolder {
            // parent supplies the layout params, while attachToRoot false leaves adding the row
            // view to the caller.
            val binding = DataBindingUtil.inflate<LayoutProfileAccountSmallBinding>(LayoutInflater.from(parent.context), R.layout.layout_profile_account_small, parent, false)
            return AccountSmallViewHolder(binding)
        }
    }
}
