/*
 * Copies the onboarding screen's five restorable fields into a Bundle and reads them back, after
 * the parent saver has handled the base screen's fields. save and restore use the same string
 * keys, so a key renamed in one method must be renamed in the other. forceLoading is a Boolean
 * object, so it goes through the boxed put and get. userAttributesMap is stored as a Serializable.
 */
package co.sylavik.app.ui.screen.onboarding;

import android.os.Bundle;

import co.sylavik.app.ui.screen.BaseActivity$$StateSaver;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

public class OnBoardingActivity$$StateSaver<T extends OnBoardingActivity> extends BaseActivity$$StateSaver<T> {

    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

    private static final InjectionHelper HELPER = new InjectionHelper("co.sylavik.app.ui.screen.onboarding.OnBoardingActivity$$StateSaver", BUNDLERS);

    @Override
    public void save(T target, Bundle state) {
        // Calling super first keeps the base screen's state in the same Bundle as these keys.
        super.save(target, state);
        HELPER.putBoxedBoolean(state, "forceLoading", target.forceLoading);
        HELPER.putString(state, "onboardingType", target.onboardingType);
        HELPER.putString(state, "source", target.source);
        HELPER.putString(state, "email", target.email);
        HELPER.putSerializable(state, "userAttributesMap", target.userAttributesMap);
    }

    @Override
    public void restore(T target, Bundle state) {
        super.restore(target, state);
        target.forceLoading = HELPER.getBoxedBoolean(state, "forceLoading");
        target.onboardingType = HELPER.getString(state, "onboardingType");
        target.source = HELPER.getString(state, "source");
        target.email = HELPER.getString(state, "email");
        target.userAttributesMap = HELPER.getSerializable(state, "userAttributesMap");
    }
}
