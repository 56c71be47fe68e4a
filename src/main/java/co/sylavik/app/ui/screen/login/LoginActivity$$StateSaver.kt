/*
 * Writes LoginActivity's three @State fields into a Bundle and reads them back, after the
 * BaseActivity saver has handled the inherited fields. save and restore use the same three keys,
 * so renaming a key in one means renaming it in the other. Both go through one shared
 * InjectionHelper, built with an empty bundler map.
 */
package co.sylavik.app.ui.screen.login

import android.os.Bundle

import co.sylavik.app.ui.screen.`BaseActivity$$StateSaver`

import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper

import java.util.ArrayList
import java.util.HashMap

open class `LoginActivity$$StateSaver`<T : LoginActivity> : `BaseActivity$$StateSaver`<T>() {

    override fun save(target: T, state: Bundle) {
        // Calling super first lets the base saver handle inherited state before these keys are
        // written.
        super.save(target, state)
        HELPER.putBoolean(state, "SetupBackup", target.isSetupBackup)
        HELPER.putString(state, "Email", target.email)
        HELPER.putSerializable(state, "Steps", target.steps)
    }

    override fun restore(target: T, state: Bundle) {
        super.restore(target, state)
        target.isSetupBackup = HELPER.getBoolean(state, "SetupBackup")
        target.email = HELPER.getString(state, "Email")
        target.steps = HELPER.getSerializable(state, "Steps") as ArrayList<LoginActivity.Step>
    }

    companion object {

        private val BUNDLERS = HashMap<String, Bundler<*>>()

        private val HELPER = InjectionHelper("co.sylavik.app.ui.screen.login.LoginActivity\$\$StateSaver", BUNDLERS)
    }
}
