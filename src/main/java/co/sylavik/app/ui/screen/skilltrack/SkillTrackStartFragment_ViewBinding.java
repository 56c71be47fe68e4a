/*
 * Binds the eleven views that SkillTrackStartFragment uses, by resource id, when ButterKnife.bind
 * is called in onCreateView. On unbind it sets them back to null, so the fragment's late callbacks
 * can tell the view is gone.
 */
package co.sylavik.app.ui.screen.skilltrack;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.app.ui.views.GlowFloatingActionButton;
import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoTextView;

public class SkillTrackStartFragment_ViewBinding implements Unbinder {
  private SkillTrackStartFragment target;

  public SkillTrackStartFragment_ViewBinding(SkillTrackStartFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception quoting the field string if the id is absent from the
    // layout or the view is not of the given class.
    target.backgroundImageView = Utils.findRequiredViewAsType(source, R.id.trackBackgroundImageView, "field 'backgroundImageView'", ImageView.class);
    target.chapterTitleContainer = Utils.findRequiredViewAsType(source, R.id.chapterTitleContainer, "field 'chapterTitleContainer'", FrameLayout.class);
    target.chapterTitle = Utils.findRequiredViewAsType(source, R.id.chapterTitle, "field 'chapterTitle'", RobotoTextView.class);
    target.chapterSubtitle = Utils.findRequiredViewAsType(source, R.id.chapterSubtitle, "field 'chapterSubtitle'", RobotoTextView.class);
    target.chapterDescription = Utils.findRequiredViewAsType(source, R.id.chapterDescription, "field 'chapterDescription'", RobotoTextView.class);
    target.chapterDescriptionIntro = Utils.findRequiredViewAsType(source, R.id.chapterDescriptionIntro, "field 'chapterDescriptionIntro'", RobotoTextView.class);
    target.buttonStartTrack = Utils.findRequiredViewAsType(source, R.id.buttonStartTrack, "field 'buttonStartTrack'", GlowFloatingActionButton.class);
    target.notNowButton = Utils.findRequiredViewAsType(source, R.id.notNowButton, "field 'notNowButton'", RobotoTextView.class);
    // The separators and the spacer are plain Views, so they are looked up without a type check.
    target.seperatorDown = Utils.findRequiredView(source, R.id.seperator, "field 'seperatorDown'");
    target.seperatorUp = Utils.findRequiredView(source, R.id.seperator2, "field 'seperatorUp'");
    target.spaceLayout = Utils.findRequiredView(source, R.id.spaceLayout, "field 'spaceLayout'");
  }

  @Override
  public final void unbind() {
    SkillTrackStartFragment target = this.target;
    // Unbinding twice is an error; the fragment calls this once, from onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every bound field of the fragment is null. The Picasso and animator callbacks
    // test for null before touching these views.
    target.backgroundImageView = null;
    target.chapterTitleContainer = null;
    target.chapterTitle = null;
    target.chapterSubtitle = null;
    target.chapterDescription = null;
    target.chapterDescriptionIntro = null;
    target.buttonStartTrack = null;
    target.notNowButton = null;
    target.seperatorDown = null;
    target.seperatorUp = null;
    target.spaceLayout = null;
  }
}
