package co.sylavik.app.util.bindingadapters

import android.databinding.BindingAdapter
import android.widget.ImageView
import co.sylavik.app.di.AppComponent
import co.sylavik.app.di.Napkin

/**
 * Loads the image at the url into the view; an empty url clears it.
 */
@BindingAdapter("imageUrl")
fun loadImageUrl(view: ImageView, url: String?) {
    if (url.isNullOrEmpty()) {
        view.setImageDrawable(null)
    } else {
        Napkin.getComponent<AppComponent>(view).picasso().load(url).into(view)
    }
}
