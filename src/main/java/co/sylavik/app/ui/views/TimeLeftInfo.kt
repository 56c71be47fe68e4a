package co.sylavik.app.ui.views

/**
 * Time left until a date, each unit counted over the whole span.
 */
data class TimeLeftInfo(val daysLeft: Int, val hoursLeft: Int, val minutesLeft: Int)
