/*
 * Parses the intro data's hex colors and applies them to the binding: the CTA color goes to the
 * binding variable, the trapezoid top-label background and the begin button, a 0.25-lightened CTA
 * goes to the why button, and the background color goes to the binding. Two Boolean helpers map
 * true to VISIBLE.
 */
package co.sylavik.app.ui.screen.challengeonboarding

import android.graphics.Color
import android.view.View
import co.sylavik.app.databinding.ActivityChallengeIntroActivityBinding
import co.sylavik.app.ui.util.ColorUtils
import co.sylavik.app.ui.util.TrapezoidDrawable
import co.sylavik.app.ui.util.UiUtil
import co.sylavik.app.ui.views.ViewUtils
import co.sylavik.shared.mvp.challengeonboarding.ChallengeIntroContract

fun ActivityChallengeIntroActivityBinding.applyChallengeIntroColors(data: ChallengeIntroContract.ChallengeIntroData) {
    // Color.parseColor throws on a malformed string, so bad data fails before any view changes.
    val colorCta = Color.parseColor(data.getColorCta())
    val background = Color.parseColor(data.getBackgroundColor())

    setColorCta(colorCta)
    setBackground(background)

    val backgroundTopDrawable = TrapezoidDrawable(UiUtil.dipToPx(20), 11)
    backgroundTopDrawable.paint.setColor(colorCta)
    backgroundTopDrawable.color = colorCta
    backgroundTopDrawable.invalidateSelf()
    topLabel.background = backgroundTopDrawable

    val colorCtaLightened = ColorUtils.lighten(colorCta, 0.25f)
    ViewUtils.setBackgroundTint(whyButton, colorCtaLightened)
    ViewUtils.setBackgroundTint(beginTheChallengeButton, colorCta)
}

fun Boolean.toVisibleOrGone(): Int {
    return if (this) View.VISIBLE else View.GONE
}

fun Boolean.toVisibility(): Int {
    return if (this) View.VISIBLE else View.INVISIBLE
}
