/*
 * Renders a live challenge's status badge into a bound layout: a tinted state pill with an
 * optional icon and label, plus an info line of styled text. showStatus picks the reference time
 * from the challenge config and derives the days, hours and minutes remaining. It then sets
 * colors, icon and visibilities for the status before writing the status-specific texts. hideViews
 * hides all four badge views, and a later showStatus call shows the pill again and sets icon and
 * info visibility per status.
 */
package co.sylavik.app.ui.views

import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.support.v7.content.res.AppCompatResources
import android.text.style.ForegroundColorSpan
import android.view.View
import co.sylavik.app.databinding.LayoutEditorialLiveChallengeBadgeBinding
import co.sylavik.app.ui.util.Truss
import co.sylavik.mmf.app.R
import co.sylavik.shared.data.LiveChallengeConfig
import co.sylavik.shared.manager.challenge.data.LiveChallengeStatus
import co.sylavik.shared.time.DateTimeProvider
import co.sylavik.shared.util.RuntimeAssert
import com.devspark.robototextview.RobotoTypefaces
import com.devspark.robototextview.style.RobotoTypefaceSpan
import org.joda.time.Days
import org.joda.time.Hours
import org.joda.time.Minutes

class LiveChallengeBadge(private val binding: LayoutEditorialLiveChallengeBadgeBinding) {

    /**
     * The badge colors are parsed once and shared by every badge instance.
     */
    companion object {
        private val upcomingColor = Color.parseColor("#6c77de")
        private val closedColor = Color.parseColor("#dd5353")
        private val openColor = Color.parseColor("#00d582")
        private val joinedBackgroundColor = Color.parseColor("#cffff5")
        private val joinedTextColor = Color.parseColor("#00b28b")
    }

    /**
     * Hides the info line, the state text, its background and the icon; they stay hidden until
     * showStatus runs again.
     */
    fun hideViews() {
        binding.info.visibility = View.GONE
        binding.state.visibility = View.GONE
        binding.stateBackground.visibility = View.GONE
        binding.icon.visibility = View.GONE
    }

    fun showStatus(config: LiveChallengeConfig, status: LiveChallengeStatus, joinedCount: Int) {
        // Open, joined and closed challenges count toward their end date, while upcoming ones
        // count toward their start date.
        val time = when (status) {
            LiveChallengeStatus.OPEN,
            LiveChallengeStatus.JOINED,
            LiveChallengeStatus.CLOSED -> config.endDate
            LiveChallengeStatus.UPCOMING,
            LiveChallengeStatus.UPCOMING_SUBSCRIBED -> config.startDate
        }

        // Each unit is a truncated whole total, not a remainder, and each one reads the clock
        // separately. For example, a time 1 day 5 hours away gives days 1, hours 29 and minutes
        // 1740. A time already in the past gives negative values.
        val timeLeftInfo = TimeLeftInfo(
            Days.daysBetween(DateTimeProvider.now(), time)
                .days,
            Hours.hoursBetween(DateTimeProvider.now(), time)
                .hours,
            Minutes.minutesBetween(DateTimeProvider.now(), time)
                .minutes
        )

        // Set the state
        val badgeBackgroundColor: Int
        // The value -1 marks the statuses that have no icon (both upcoming variants and OPEN); it
        // is checked before any drawable is loaded.
        val badgeIconResource: Int
        val badgeTextColor: Int
        val infoVisibility: Int
        // Each status fixes the tint, text color, icon and info visibility. The info line is
        // hidden for upcoming and closed challenges, so joinedCount is never shown for those
        // statuses.
        when (status) {
            LiveChallengeStatus.UPCOMING,
            LiveChallengeStatus.UPCOMING_SUBSCRIBED -> {
                badgeBackgroundColor = upcomingColor
                badgeTextColor = Color.WHITE
                badgeIconResource = -1
                infoVisibility = View.GONE
            }
            LiveChallengeStatus.CLOSED -> {
                badgeBackgroundColor = closedColor
                badgeTextColor = Color.WHITE
                badgeIconResource = R.drawable.ic_locked_challenge
                infoVisibility = View.GONE
            }
            LiveChallengeStatus.OPEN -> {
                badgeBackgroundColor = openColor
                badgeTextColor = Color.WHITE
                badgeIconResource = -1
                infoVisibility = View.VISIBLE
            }
            LiveChallengeStatus.JOINED -> {
                badgeTextColor = joinedTextColor
                badgeBackgroundColor = joinedBackgroundColor
                badgeIconResource = R.drawable.ic_joined_challenge
                infoVisibility = View.VISIBLE
            }
        }

        ViewUtils.setBackgroundTint(binding.stateBackground, badgeBackgroundColor)

        if (badgeIconResource == -1) {
            binding.icon.visibility = View.GONE
        } else {
            val icon = AppCompatResources.getDrawable(binding.state.context, badgeIconResource)
            binding.icon.visibility = View.VISIBLE
            binding.icon.setImageDrawable(icon)
        }

        // The state text and its background are made visible for every status, which undoes an
        // earlier hideViews.
        binding.state.setTextColor(badgeTextColor)
        binding.state.visibility = View.VISIBLE

        binding.stateBackground.visibility = View.VISIBLE
        binding.info.visibility = infoVisibility

        val context = binding.state.context

        // Set the text
        when (status) {
            LiveChallengeStatus.UPCOMING,
            LiveChallengeStatus.UPCOMING_SUBSCRIBED -> {
                // The largest nonzero unit wins, so 2 days 3 hours reads as days and 45 minutes
                // reads as minutes. Less than a minute (minutesLeft 0) is shown as 1 minute.
                // Negative values, which mean the start time has passed, trigger failRelease and
                // leave an empty time span in the text.
                val timeSpanText = when {
                    timeLeftInfo.daysLeft > 0 -> context.resources.getQuantityString(R.plurals.day, timeLeftInfo.daysLeft, timeLeftInfo.daysLeft)
                    timeLeftInfo.hoursLeft > 0 -> context.resources.getQuantityString(R.plurals.hour, timeLeftInfo.hoursLeft, timeLeftInfo.hoursLeft)
                    timeLeftInfo.minutesLeft > 0 -> context.resources.getQuantityString(R.plurals.minute, timeLeftInfo.minutesLeft, timeLeftInfo.minutesLeft)
                    timeLeftInfo.minutesLeft == 0 -> context.resources.getQuantityString(R.plurals.minute, 1, 1)
                    else -> {
                        RuntimeAssert.failRelease("Unhandled case for $status: $timeLeftInfo")
                        ""
                    }
                }

                binding.state.text = context.getString(R.string.live_challenge_coming, timeSpanText)
            }
            LiveChallengeStatus.CLOSED -> {
                binding.state.text = context.getString(R.string.live_challenge_closed)
            }
            LiveChallengeStatus.OPEN -> {
                binding.state.text = context.getString(R.string.live_challenge_open)

                // Uses the same unit selection as the upcoming case, but with the short string
                // forms and counting toward the end date.
                val timeText = when {
                    timeLeftInfo.daysLeft > 0 -> (context.getString(R.string.live_challenge_day_short, timeLeftInfo.daysLeft))
                    timeLeftInfo.hoursLeft > 0 -> (context.getString(R.string.live_challenge_hour_short, timeLeftInfo.hoursLeft))
                    timeLeftInfo.minutesLeft > 0 -> (context.getString(R.string.live_challenge_minute_short, timeLeftInfo.minutesLeft))
                    timeLeftInfo.minutesLeft == 0 -> (context.getString(R.string.live_challenge_minute_short, 1))
                    else -> {
                        RuntimeAssert.failRelease("Unhandled case for $status: $timeLeftInfo")
                        ""
                    }
                }

                // Appends the joined count, the joined label, a bullet, the short time and the
                // left label. Each pair of pushes sets the typeface and color for the text
                // appended until the matching pops. Numbers get medium black and words get regular
                // grey.
                val textSpan = Truss()
                    .pushSpan(RobotoTypefaceSpan(context, RobotoTypefaces.TYPEFACE_ROBOTO_MEDIUM))
                    .pushSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.black)))
                    .append(joinedCount.toString())
                    .popSpan().popSpan()
                    .pushSpan(RobotoTypefaceSpan(context, RobotoTypefaces.TYPEFACE_ROBOTO_REGULAR))
                    .pushSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.brownish_grey_two)))
                    .append(" ")
                    .append(context.getString(R.string.live_challenge_joined))
                    .append(" \u2022 ")
                    .popSpan().popSpan()
                    .pushSpan(RobotoTypefaceSpan(context, RobotoTypefaces.TYPEFACE_ROBOTO_MEDIUM))
                    .pushSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.black)))
                    .append(timeText)
                    .popSpan().popSpan()
                    .pushSpan(RobotoTypefaceSpan(context, RobotoTypefaces.TYPEFACE_ROBOTO_REGULAR))
                    .pushSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.brownish_grey_two)))
                    .append(" ")
                    .append(context.getString(R.string.live_challenge_left))
                    .build()
                binding.info.text = textSpan
            }
            LiveChallengeStatus.JOINED -> {
                binding.state.text = context.getString(R.string.live_challenge_joined)

                // Uses the same styling as the open case, but shows only the count and the joined
                // label, with no time remaining.
                val infoText = Truss()
                    .pushSpan(RobotoTypefaceSpan(context, RobotoTypefaces.TYPEFACE_ROBOTO_MEDIUM))
                    .pushSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.black)))
                    .append(joinedCount.toString())
                    .popSpan().popSpan()
                    .pushSpan(RobotoTypefaceSpan(context, RobotoTypefaces.TYPEFACE_ROBOTO_REGULAR))
                    .pushSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.brownish_grey_two)))
                    .append(" ")
                    .append(context.getString(R.string.live_challenge_joined))
                    .build()
                binding.info.text = infoText
            }
        }
    }
}
