/*
 * Fills the three view fields of the sphere nudge row holder from its inflated row and nulls them
 * on unbind. A missing or mistyped view id fails when the holder is constructed. The held target,
 * set to null on the first unbind, makes any second unbind throw.
 */
package co.sylavik.app.ui.screen.playritual;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.app.ui.views.FloatingActionButton;
import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoButton;

public class PlayRitualSphereNudgeAdapter$FirstViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields are filled; null once unbind has run.
     */
    private PlayRitualSphereNudgeAdapter.FirstViewHolder target;

    public PlayRitualSphereNudgeAdapter$FirstViewHolder_ViewBinding(PlayRitualSphereNudgeAdapter.FirstViewHolder target, View source) {
        this.target = target;

        target.buttonNotNow = Utils.findRequiredViewAsType(source, R.id.buttonNotNow, "field 'buttonNotNow'", RobotoButton.class);
        // Binds the app's own FloatingActionButton class from co.sylavik.app.ui.views, so the
        // layout must use that class at this id.
        target.buttonSphereAction = Utils.findRequiredViewAsType(source, R.id.buttonSphereAction, "field 'buttonSphereAction'", FloatingActionButton.class);
        target.sphereImageLayout = Utils.findRequiredViewAsType(source, R.id.sphereImageLayout, "field 'sphereImageLayout'", LinearLayout.class);
    }

    @Override
    public final void unbind() {
        PlayRitualSphereNudgeAdapter.FirstViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are released, so a repeat call fails at the check above.
        this.target = null;

        target.buttonNotNow = null;
        target.buttonSphereAction = null;
        target.sphereImageLayout = null;
    }
}
