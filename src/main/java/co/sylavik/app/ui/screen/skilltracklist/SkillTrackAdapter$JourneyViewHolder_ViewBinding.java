/*
 * Wires each widget field of a JourneyViewHolder to the view with the matching id inside the row,
 * and clears those fields again on unbind. The constructor does every lookup at once, so a missing
 * or mistyped view fails when the holder is created rather than when it is first bound.
 */
package co.sylavik.app.ui.screen.skilltracklist;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.app.ui.views.circularreveal.RevealFrameLayout;
import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoTextView;

public class SkillTrackAdapter$JourneyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled; unbind sets it to null, which marks this binding as cleared.
   */
  private SkillTrackAdapter.JourneyViewHolder target;

  public SkillTrackAdapter$JourneyViewHolder_ViewBinding(SkillTrackAdapter.JourneyViewHolder target, View source) {
    this.target = target;

    // Each lookup searches the given source view tree, and the quoted field name only shows up in
    // the error raised when the id is absent or the view is not of the requested class.
    target.trackimageView = Utils.findRequiredViewAsType(source, R.id.trackimageView, "field 'trackimageView'", ImageView.class);
    target.journeyLockedImageView = Utils.findRequiredViewAsType(source, R.id.journey_locked_image, "field 'journeyLockedImageView'", ImageView.class);
    target.trackTitle = Utils.findRequiredViewAsType(source, R.id.track_title, "field 'trackTitle'", RobotoTextView.class);
    target.trackSubtitle = Utils.findRequiredViewAsType(source, R.id.track_subtitle, "field 'trackSubtitle'", RobotoTextView.class);
    target.trackProgression = Utils.findRequiredViewAsType(source, R.id.track_progression, "field 'trackProgression'", RobotoTextView.class);
    target.lockedMessage = Utils.findRequiredViewAsType(source, R.id.locked_message, "field 'lockedMessage'", RobotoTextView.class);
    target.mainCardView = Utils.findRequiredViewAsType(source, R.id.main_card_view, "field 'mainCardView'", CardView.class);
    // Fetched as a plain View without a type check, as the holder only changes its visibility.
    target.currentJourney = Utils.findRequiredView(source, R.id.current_journey_text, "field 'currentJourney'");
    target.journeyInfo = Utils.findRequiredViewAsType(source, R.id.journey_info, "field 'journeyInfo'", ImageView.class);
    target.revealLayout = Utils.findRequiredViewAsType(source, R.id.reveal_layout, "field 'revealLayout'", RevealFrameLayout.class);
    target.revealView = Utils.findRequiredViewAsType(source, R.id.reveal_view, "field 'revealView'", FrameLayout.class);
    target.journeyDescription = Utils.findRequiredViewAsType(source, R.id.journey_description, "field 'journeyDescription'", RobotoTextView.class);
  }

  @Override
  public final void unbind() {
    SkillTrackAdapter.JourneyViewHolder target = this.target;
    // A second unbind finds the target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views.
    target.trackimageView = null;
    target.journeyLockedImageView = null;
    target.trackTitle = null;
    target.trackSubtitle = null;
    target.trackProgression = null;
    target.lockedMessage = null;
    target.mainCardView = null;
    target.currentJourney = null;
    target.journeyInfo = null;
    target.revealLayout = null;
    target.revealView = null;
    target.journeyDescription = null;
  }
}
