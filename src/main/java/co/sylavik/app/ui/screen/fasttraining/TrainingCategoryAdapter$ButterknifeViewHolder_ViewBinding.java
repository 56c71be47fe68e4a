/*
 * Binds the five views of a category row to a ButterknifeViewHolder's fields by id. It throws when
 * a required view is missing or, for the four typed lookups, is of the wrong class. unbind clears
 * those fields and drops the target, so a second unbind throws IllegalStateException.
 */
package co.sylavik.app.ui.screen.fasttraining;

import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.app.ui.views.MaterialProgressBar;
import co.sylavik.app.ui.views.RoundImageCrop;
import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoTextView;

public class TrainingCategoryAdapter$ButterknifeViewHolder_ViewBinding implements Unbinder {
  private TrainingCategoryAdapter.ButterknifeViewHolder target;

  public TrainingCategoryAdapter$ButterknifeViewHolder_ViewBinding(
      TrainingCategoryAdapter.ButterknifeViewHolder target, View source) {
    this.target = target;

    target.trainingImageBackground = Utils.findRequiredViewAsType(source, R.id.imageBackground, "field 'trainingImageBackground'", RoundImageCrop.class);
    target.trainingTitle = Utils.findRequiredViewAsType(source, R.id.trainingTitle, "field 'trainingTitle'", RobotoTextView.class);
    target.trainingCardView = Utils.findRequiredViewAsType(source, R.id.trainingCardView, "field 'trainingCardView'", CardView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", MaterialProgressBar.class);
    // trainingGroupShade is bound as a plain View, so only its presence is checked.
    target.trainingGroupShade = Utils.findRequiredView(source, R.id.trainingGroupShade, "field 'trainingGroupShade'");
  }

  @Override
  public final void unbind() {
    TrainingCategoryAdapter.ButterknifeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.trainingImageBackground = null;
    target.trainingTitle = null;
    target.trainingCardView = null;
    target.progressBar = null;
    target.trainingGroupShade = null;
  }
}
