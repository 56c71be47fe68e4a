/*
 * Saves and restores a SelectTrainingActivity's trainingCategoryId under the key
 * "trainingCategoryId", after the inherited base-class state has been handled, using an
 * InjectionHelper built with an empty bundler map.
 */
package co.sylavik.app.ui.screen.selecttraining;

import android.os.Bundle;

import co.sylavik.app.ui.screen.BaseActivity$$StateSaver;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

public class SelectTrainingActivity$$StateSaver<T extends SelectTrainingActivity> extends BaseActivity$$StateSaver<T>
{
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap();
  private static final InjectionHelper HELPER = new InjectionHelper("co.sylavik.app.ui.screen.selecttraining.SelectTrainingActivity$$StateSaver", BUNDLERS);

  @Override
  public void restore(T activity, Bundle bundle)
  {
    super.restore(activity, bundle);
    // The field is package-private, so it is assigned directly; a missing key gives whatever the
    // helper returns for absent strings.
    activity.trainingCategoryId = HELPER.getString(bundle, "trainingCategoryId");
  }

  @Override
  public void save(T activity, Bundle bundle)
  {
    super.save(activity, bundle);
    HELPER.putString(bundle, "trainingCategoryId", activity.trainingCategoryId);
  }
}
