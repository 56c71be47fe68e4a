/*
 * Saves and restores the activity's source string in a Bundle under the key "source". It runs
 * after the superclass saver has handled the state of BaseActivity.
 */
package co.sylavik.app.ui.screen.productplanchoice;

import android.os.Bundle;

import co.sylavik.app.ui.screen.BaseActivity$$StateSaver;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

public class ProductPlanChoiceActivity$$StateSaver<T extends ProductPlanChoiceActivity> extends BaseActivity$$StateSaver<T> {

  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final InjectionHelper HELPER = new InjectionHelper("co.sylavik.app.ui.screen.productplanchoice.ProductPlanChoiceActivity$$StateSaver", BUNDLERS);

  @Override
  public void save(final T target, Bundle state) {
    // The parent's state is written first, and restore keeps the same order.
    super.save(target, state);
    HELPER.putString(state, "source", target.source);
  }

  @Override
  public void restore(final T target, Bundle state) {
    super.restore(target, state);
    target.source = HELPER.getString(state, "source");
  }


}
