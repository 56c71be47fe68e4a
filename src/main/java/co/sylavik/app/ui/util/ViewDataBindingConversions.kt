package co.sylavik.app.ui.util

import android.databinding.BindingConversion
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable

/**
 * Lets layouts bind a colour int where a drawable is expected.
 */
@BindingConversion
fun convertColorToDrawable(color: Int): Drawable = ColorDrawable(color)
