/*
 * Binds a LiveChallengeStatsItem into a stats card. Its two color strings drive the solid content
 * background, a fade over the image and the member icon tint. One text color, picked for
 * readability, goes to the title, the day number and both member counts. ButterKnife fills the
 * view fields once in init, before any bind, and Picasso loads the image asynchronously.
 */
package co.sylavik.app.ui.screen.challenge.live

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import butterknife.BindView
import butterknife.ButterKnife

import co.sylavik.app.ui.screen.main.viewholder.BaseViewHolder
import co.sylavik.app.ui.util.ColorUtils
import co.sylavik.mmf.app.R
import co.sylavik.shared.mvp.main.today.domain.model.BaseItem
import co.sylavik.shared.mvp.main.today.domain.model.LiveChallengeStatsItem

import com.devspark.robototextview.widget.RobotoTextView
import com.squareup.picasso.Picasso

import org.jetbrains.anko.textColor

/**
 * View holder for a live challenge stats.
 */
class LiveChallengeStatsViewHolder(private val parent: ViewGroup,
                                   private val picasso: Picasso) : BaseViewHolder<BaseItem>(parent, R.layout.card_live_challenge_stats) {

    @BindView(R.id.contentLayout) lateinit var contentLayout: ViewGroup
    @BindView(R.id.challengeImage) lateinit var challengeImage: ImageView
    @BindView(R.id.gradientView) lateinit var gradientView: View
    @BindView(R.id.inProgressMembersIcon) lateinit var inProgressMembersIcon: ImageView
    @BindView(R.id.completedMembersIcon) lateinit var completedMembersIcon: ImageView
    @BindView(R.id.challengeTitle) lateinit var challengeTitle: RobotoTextView
    @BindView(R.id.dayNumberText) lateinit var dayNumberText: RobotoTextView
    @BindView(R.id.inProgressMembersText) lateinit var inProgressMembersText: RobotoTextView
    @BindView(R.id.completedMembersText) lateinit var completedMembersText: RobotoTextView

    init {
        // The lateinit views must be bound here, at construction, because bind reads them and
        // would otherwise throw UninitializedPropertyAccessException.
        ButterKnife.bind(this, itemView)
    }

    private val resources = parent.resources

    override fun bind(item: BaseItem) {
        // Any other BaseItem subtype throws ClassCastException here, so only this item type may
        // reach this holder.
        val liveChallengeStatsItem = item as LiveChallengeStatsItem

        super.bind(liveChallengeStatsItem)

        // Both strings must be formats Color.parseColor accepts, such as "#3366FF"; anything else
        // throws IllegalArgumentException.
        val memberColor = Color.parseColor(liveChallengeStatsItem.memberColor)
        val backgroundColor = Color.parseColor(liveChallengeStatsItem.backgroundColor)
        val backgroundColorTransparent = ColorUtils.adjustAlpha(backgroundColor, 0F)
        // The same color is applied to all four text views below.
        val textColor = ColorUtils.pickReadableColor(backgroundColor, shadowColor, Color.WHITE)

        // GradientDrawable spaces three colors at 0, 0.5 and 1 of the height. The fade from the
        // background color therefore happens over the top half of gradientView, and the bottom
        // half stays at the second color.
        val colorList = intArrayOf(backgroundColor, backgroundColorTransparent, backgroundColorTransparent)
        val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colorList)

        gradientView.background = gradientDrawable
        contentLayout.setBackgroundColor(backgroundColor)

        // The load is asynchronous; ARGB_8888 asks for a full-alpha, full-depth bitmap.
        picasso.load(liveChallengeStatsItem.imageUrl)
                .config(Bitmap.Config.ARGB_8888)
                .into(challengeImage)

        inProgressMembersIcon.setColorFilter(memberColor)
        completedMembersIcon.setColorFilter(memberColor)

        challengeTitle.textColor = textColor
        challengeTitle.text = liveChallengeStatsItem.title

        dayNumberText.textColor = textColor
        // dayNumber fills the placeholder in the string resource; the two member counts are
        // formatted the same way.
        dayNumberText.text = resources.getString(R.string.live_challenge_stats_day, liveChallengeStatsItem.dayNumber)

        completedMembersText.textColor = textColor
        completedMembersText.text = resources.getString(R.string.live_challenge_stats_members_completed, liveChallengeStatsItem.completedMembersCount)

        inProgressMembersText.textColor = textColor
        inProgressMembersText.text = resources.getString(R.string.live_challenge_stats_members_in_progress, liveChallengeStatsItem.inProgressMembersCount)
    }

    companion object {
        /**
         * This is computed once and shared by every holder as the darker candidate passed to
         * pickReadableColor.
         */
        private val shadowColor = ColorUtils.adjustAlpha(Color.BLACK, 0.6f)
    }

}
