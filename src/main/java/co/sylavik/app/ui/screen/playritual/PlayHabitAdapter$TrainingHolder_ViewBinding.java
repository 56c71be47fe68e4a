/*
 * Binds a TrainingHolder to one training card: its image, title, duration, subtitle, the clickable
 * card and the sphere icon. The constructor resolves each view by id from the source view, and
 * unbind drops those references and marks the binding as used.
 */
package co.sylavik.app.ui.screen.playritual;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoTextView;
import com.makeramen.roundedimageview.RoundedImageView;

public class PlayHabitAdapter$TrainingHolder_ViewBinding implements Unbinder {
  private PlayHabitAdapter.TrainingHolder target;

  public PlayHabitAdapter$TrainingHolder_ViewBinding(PlayHabitAdapter.TrainingHolder target,
      View source) {
    this.target = target;

    // The image must be a RoundedImageView and the three text fields RobotoTextViews; a view of
    // another class under these ids throws at bind time.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.trainingImageView, "field 'imageView'", RoundedImageView.class);
    target.trainingTitle = Utils.findRequiredViewAsType(source, R.id.trainingTitle, "field 'trainingTitle'", RobotoTextView.class);
    target.trainingDuration = Utils.findRequiredViewAsType(source, R.id.trainingDuration, "field 'trainingDuration'", RobotoTextView.class);
    target.trainingSubtitle = Utils.findRequiredViewAsType(source, R.id.trainingSubtitle, "field 'trainingSubtitle'", RobotoTextView.class);
    target.trainingCardView = Utils.findRequiredViewAsType(source, R.id.trainingCardView, "field 'trainingCardView'", CardView.class);
    target.trainingSphere = Utils.findRequiredViewAsType(source, R.id.trainingSphere, "field 'trainingSphere'", ImageView.class);
  }

  @Override
  public final void unbind() {
    PlayHabitAdapter.TrainingHolder target = this.target;
    // A null target means unbind already ran, and this guard turns that into an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.trainingTitle = null;
    target.trainingDuration = null;
    target.trainingSubtitle = null;
    target.trainingCardView = null;
    target.trainingSphere = null;
  }
}
