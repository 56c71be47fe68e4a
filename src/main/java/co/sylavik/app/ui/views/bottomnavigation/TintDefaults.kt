/*
 * Holds one process-wide gray, read from resources by the first `init` call. Later calls keep that
 * value, so `getDefaultColor` returns 0 until `init` has run.
 */
package co.sylavik.app.ui.views.bottomnavigation

import android.content.Context
import android.content.res.ColorStateList
import android.support.v4.content.ContextCompat
import co.sylavik.mmf.app.R

object TintDefaults {
    private var initialized = false
    private var defaultColor = 0

    var colorStateList: ColorStateList? = null

    fun getDefaultColor(): Int {
        return defaultColor
    }

    fun init(context: Context): TintDefaults {
        if (!initialized) {
            initialized = true
            defaultColor = ContextCompat.getColor(context, R.color.Gray)
            colorStateList = ColorStateList(
                arrayOf(intArrayOf()),
                intArrayOf(defaultColor)
            )
        }
        return this
    }
}
