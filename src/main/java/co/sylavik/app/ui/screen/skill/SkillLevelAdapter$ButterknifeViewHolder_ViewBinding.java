/*
 * Copies the five views of one skill level row into a SkillLevelAdapter view holder's fields, and
 * nulls them on unbind. The adapter's ButterKnife.bind(viewHolder, convertView) call is what
 * builds this binding, once per inflated row. Every lookup is required, so a row layout that lacks
 * any of these ids fails at bind time. A view of a different type fails the same way. unbind can
 * succeed only once per binding.
 */
package co.sylavik.app.ui.screen.skill;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.app.ui.views.GlowViewQuarter;
import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

public class SkillLevelAdapter$ButterknifeViewHolder_ViewBinding implements Unbinder {
  private SkillLevelAdapter.ButterknifeViewHolder target;

  public SkillLevelAdapter$ButterknifeViewHolder_ViewBinding(SkillLevelAdapter.ButterknifeViewHolder target,
      View source) {
    this.target = target;

    target.skillLevelTitle = Utils.findRequiredViewAsType(source, R.id.skillLevelTitle, "field 'skillLevelTitle'", RobotoTextView.class);
    target.skillLevelDescription = Utils.findRequiredViewAsType(source, R.id.skillLevelDescription, "field 'skillLevelDescription'", RobotoTextView.class);
    target.skillLevelButton = Utils.findRequiredViewAsType(source, R.id.skillLevelButton, "field 'skillLevelButton'", RobotoButton.class);
    target.skillLevelPosition = Utils.findRequiredViewAsType(source, R.id.skillLevelPosition, "field 'skillLevelPosition'", RobotoTextView.class);
    // The glow background is a custom view class, so the row layout must declare this id with that
    // exact type or the cast fails.
    target.skillLevelPositionBackground = Utils.findRequiredViewAsType(source, R.id.skillLevelPositionBackground, "field 'skillLevelPositionBackground'", GlowViewQuarter.class);
  }

  @Override
  public final void unbind() {
    SkillLevelAdapter.ButterknifeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes a repeated unbind throw rather than silently do
    // nothing.
    this.target = null;

    target.skillLevelTitle = null;
    target.skillLevelDescription = null;
    target.skillLevelButton = null;
    target.skillLevelPosition = null;
    target.skillLevelPositionBackground = null;
  }
}
