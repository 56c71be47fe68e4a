/*
 * Writes WebviewActivity's two @State fields, url and the share flag, into the saved Bundle after
 * BaseActivity's state, and reads them back on restore, so a recreated activity keeps the same
 * page and share setting without reading its intent again.
 */
package co.sylavik.app.ui.screen.webview

import android.os.Bundle
import co.sylavik.app.ui.screen.`BaseActivity$$StateSaver`
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import java.util.HashMap

class `WebviewActivity$$StateSaver`<T : WebviewActivity>() : `BaseActivity$$StateSaver`<T>() {
    companion object {
        private val BUNDLERS = HashMap<String, Bundler<*>>()
        private val HELPER = InjectionHelper("co.sylavik.app.ui.screen.webview.WebviewActivity\$\$StateSaver", BUNDLERS)
    }

    override fun save(target: T, state: Bundle) {
        super.save(target, state)
        // The key strings here must match the ones read in restore; the boolean uses
        // "ShouldShowShareButton" and the URL uses "url".
        HELPER.putBoolean(state, "ShouldShowShareButton", target.shouldShowShareButton)
        HELPER.putString(state, "url", target.url)
    }

    /**
     * super.restore runs first, matching the order in save, before the two fields are set on the
     * target.
     */
    override fun restore(target: T, state: Bundle) {
        super.restore(target, state)
        target.shouldShowShareButton = HELPER.getBoolean(state, "ShouldShowShareButton")
        target.url = HELPER.getString(state, "url")
    }
}
