/*
 * Looks up the nine views of a LiveChallengeStatsViewHolder inside a source view by resource id
 * and stores them in the holder's fields, then clears those fields again on unbind. The
 * constructor does all binding at once, and unbind may run only once per binding, because the
 * holder reference is dropped on the first call.
 */
package co.sylavik.app.ui.screen.challenge.live;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoTextView;

public final class LiveChallengeStatsViewHolder_ViewBinding implements Unbinder {
  private LiveChallengeStatsViewHolder target;

  /**
   * Each lookup uses ButterKnife's required-view helpers, which throw when the id is absent from
   * the source view or the view has the wrong type; the quoted field name only labels that error.
   * gradientView uses findRequiredView without a class, so it stays a plain View.
   */
  public LiveChallengeStatsViewHolder_ViewBinding(LiveChallengeStatsViewHolder target, View source) {
    this.target = target;

    target.dayNumberText = Utils.findRequiredViewAsType(source, R.id.dayNumberText, "field 'dayNumberText'", RobotoTextView.class);
    target.challengeTitle = Utils.findRequiredViewAsType(source, R.id.challengeTitle, "field 'challengeTitle'", RobotoTextView.class);
    target.completedMembersText = Utils.findRequiredViewAsType(source, R.id.completedMembersText, "field 'completedMembersText'", RobotoTextView.class);
    target.inProgressMembersText = Utils.findRequiredViewAsType(source, R.id.inProgressMembersText, "field 'inProgressMembersText'", RobotoTextView.class);
    target.challengeImage = Utils.findRequiredViewAsType(source, R.id.challengeImage, "field 'challengeImage'", ImageView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", ViewGroup.class);
    target.gradientView = Utils.findRequiredView(source, R.id.gradientView, "field 'gradientView'");
    target.completedMembersIcon = Utils.findRequiredViewAsType(source, R.id.completedMembersIcon, "field 'completedMembersIcon'", ImageView.class);
    target.inProgressMembersIcon = Utils.findRequiredViewAsType(source, R.id.inProgressMembersIcon, "field 'inProgressMembersIcon'", ImageView.class);
  }

  @Override
  public final void unbind() {
    LiveChallengeStatsViewHolder target = this.target;
    // A second unbind finds target already null and throws, which catches double unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so this binding no longer holds the holder once
    // unbound.
    this.target = null;

    target.dayNumberText = null;
    target.challengeTitle = null;
    target.completedMembersText = null;
    target.inProgressMembersText = null;
    target.challengeImage = null;
    target.contentLayout = null;
    target.gradientView = null;
    target.completedMembersIcon = null;
    target.inProgressMembersIcon = null;
  }
}
