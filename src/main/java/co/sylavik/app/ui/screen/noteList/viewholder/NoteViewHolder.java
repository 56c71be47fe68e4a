/*
 * Holds the two text views of one note row and reports a tap on the row to a listener, passing the
 * id of whichever note is currently assigned to the holder.
 */
package co.sylavik.app.ui.screen.noteList.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.sylavik.app.ui.screen.noteList.NoteListListener;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.Note;

import com.devspark.robototextview.widget.RobotoTextView;

public class NoteViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.caption)
    public RobotoTextView caption;
    @BindView(R.id.note_description)
    public RobotoTextView noteDescription;
    /**
     * Assigned by the code that binds the row and read only when the row is tapped, so rebinding a
     * recycled holder changes which id a tap reports.
     */
    public Note note;

    public NoteViewHolder(View itemView, NoteListListener listener) {
        super(itemView);

        ButterKnife.bind(this, itemView);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener leaves the row inert to taps.
                if (listener != null) {
                    listener.onNoteClicked(note.getNoteId());
                }
            }
        });
    }
}
