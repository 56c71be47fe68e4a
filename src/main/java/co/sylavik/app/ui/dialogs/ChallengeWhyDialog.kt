/*
 * Shows the given whyInfo string, parsed as HTML, in a data-bound layout set as this alert
 * dialog's content, and makes its container visible. The ok button hides the dialog rather than
 * dismissing it.
 */
package co.sylavik.app.ui.dialogs

import android.content.Context
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.text.Html
import android.view.LayoutInflater
import android.view.View

import co.sylavik.app.databinding.LayoutWhyAmIDoingChallengeBinding
import co.sylavik.mmf.app.R

class ChallengeWhyDialog(context: Context, private val whyInfo: String) : AlertDialog(context) {

    lateinit var binding: LayoutWhyAmIDoingChallengeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.inflate(LayoutInflater.from(context),
            R.layout.layout_why_am_i_doing_challenge, null, false)

        setContentView(binding.root)

        binding.okGotItButton.setOnClickListener {
            hide()
        }

        binding.whyContainer.visibility = View.VISIBLE

        // Html.fromHtml renders markup in whyInfo as styled text instead of showing the tags
        // literally.
        binding.whyText.text = Html.fromHtml(whyInfo)

    }

}
