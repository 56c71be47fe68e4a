/*
 * Writes the fragment's nextPosition into a state Bundle under the key "nextPosition" and reads it
 * back into the same field, so the current question index can be put back after the fragment is
 * recreated.
 */
package co.sylavik.app.ui.screen.onboarding;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class OnboardingFragmentQuestion$$StateSaver<T extends OnboardingFragmentQuestion> extends Injector.Object<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

  private static final InjectionHelper HELPER = new InjectionHelper("co.sylavik.app.ui.screen.onboarding.OnboardingFragmentQuestion$$StateSaver", BUNDLERS);

  @Override
  public void save(T target, Bundle state) {
    HELPER.putInt(state, "nextPosition", target.nextPosition);
  }

  @Override
  public void restore(T target, Bundle state) {
    // The key must match the one written in save; changing it on only one side would lose the
    // saved position.
    target.nextPosition = HELPER.getInt(state, "nextPosition");
  }
}
