/*
 * Binds a TrainingStartView's annotated fields to the views in its layout and clears them again.
 * ButterKnife.bind finds this class from the target's class name. Its constructor looks up each
 * view under the source view, and unbind nulls the same fields.
 */
package co.sylavik.app.ui.views;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;
import com.makeramen.roundedimageview.RoundedImageView;

public class TrainingStartView_ViewBinding implements Unbinder {
  private TrainingStartView target;

  public TrainingStartView_ViewBinding(TrainingStartView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when an id is missing or the view has
    // another type, and the quoted field name only feeds that message. Note that
    // downloadProgressLayout reads the downloadProgress id.
    target.trainingImageView = Utils.findRequiredViewAsType(source, R.id.trainingImageView, "field 'trainingImageView'", RoundedImageView.class);
    target.trainingTitle = Utils.findRequiredViewAsType(source, R.id.trainingTitle, "field 'trainingTitle'", RobotoTextView.class);
    target.trainingDuration = Utils.findRequiredViewAsType(source, R.id.trainingDuration, "field 'trainingDuration'", RobotoTextView.class);
    target.trainingSubtitle = Utils.findRequiredViewAsType(source, R.id.trainingSubtitle, "field 'trainingSubtitle'", RobotoTextView.class);
    target.trainingStartButton = Utils.findRequiredViewAsType(source, R.id.trainingStartButton, "field 'trainingStartButton'", GlowFloatingActionButton.class);
    target.cardViewTrainingStart = Utils.findRequiredViewAsType(source, R.id.cardViewTrainingStart, "field 'cardViewTrainingStart'", CardView.class);
    target.notNowButton = Utils.findRequiredViewAsType(source, R.id.notNowButton, "field 'notNowButton'", RobotoTextView.class);
    target.downloadProgressLayout = Utils.findRequiredViewAsType(source, R.id.downloadProgress, "field 'downloadProgressLayout'", LinearLayout.class);
    target.downloadProgressValue = Utils.findRequiredViewAsType(source, R.id.downloadProgressValue, "field 'downloadProgressValue'", RobotoTextView.class);
    target.downloadedButton = Utils.findRequiredViewAsType(source, R.id.downloadedButton, "field 'downloadedButton'", RobotoButton.class);
  }

  @Override
  public final void unbind() {
    TrainingStartView target = this.target;
    // The target is cleared before its fields, so a second unbind throws instead of nulling the
    // fields again. After unbind, the view's bound fields stay null until a fresh bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.trainingImageView = null;
    target.trainingTitle = null;
    target.trainingDuration = null;
    target.trainingSubtitle = null;
    target.trainingStartButton = null;
    target.cardViewTrainingStart = null;
    target.notNowButton = null;
    target.downloadProgressLayout = null;
    target.downloadProgressValue = null;
    target.downloadedButton = null;
  }
}
