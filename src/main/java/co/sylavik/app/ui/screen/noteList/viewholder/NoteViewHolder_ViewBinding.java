/*
 * Looks up the holder's two text views by id in a source view and assigns them, then clears them
 * again on unbind. Unbind can succeed only once because it drops the target reference before
 * clearing.
 */
package co.sylavik.app.ui.screen.noteList.viewholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoTextView;

public class NoteViewHolder_ViewBinding implements Unbinder {
    private NoteViewHolder target;

    public NoteViewHolder_ViewBinding(NoteViewHolder target, View source) {
        this.target = target;

        // Each lookup throws with a message naming the field if the id is missing or the view has
        // another type.
        target.caption = Utils.findRequiredViewAsType(source, R.id.caption, "field \'caption\'", RobotoTextView.class);
        target.noteDescription = Utils.findRequiredViewAsType(source, R.id.note_description, "field \'noteDescription\'", RobotoTextView.class);
    }

    @Override
    public final void unbind() {
        NoteViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before the fields makes a second unbind reach the exception above.
        this.target = null;

        target.caption = null;
        target.noteDescription = null;
    }
}
