/*
 * Binds the note editing screen's title, note body and character-count footer texts to three
 * string variables. Each setter stores its string, ORs its bit under the object lock and requests
 * a rebind. executeBindings() takes and zeroes the flags in one locked step, then rewrites each
 * text view whose mask matches. The layout also exposes scrolling, container and action button
 * views, which are mapped but never written.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import co.sylavik.app.ui.views.DragScroller;
import co.sylavik.app.ui.views.TouchlessScrollView;
import co.sylavik.app.ui.views.foreground.ForegroundLinearLayout;
import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoEditText;
import com.devspark.robototextview.widget.RobotoTextView;

/**
 * Flag bits are 0x1 for title, 0x2 for content, 0x4 for footer, and 0x8 for the full refresh from
 * invalidateAll().
 */
public class ActivityNoteEditingBindingImpl extends ActivityNoteEditingBinding  {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 4 to 11 are found by id; slots 0 to 3, the scroller and the three text views, are
        // found by mapBindings() from the layout.
        sViewsWithIds.put(R.id.statusBar, 4);
        sViewsWithIds.put(R.id.transparent_view, 5);
        sViewsWithIds.put(R.id.content_scroller, 6);
        sViewsWithIds.put(R.id.card_container, 7);
        sViewsWithIds.put(R.id.contentView, 8);
        sViewsWithIds.put(R.id.action_discard, 9);
        sViewsWithIds.put(R.id.action_done, 10);
        sViewsWithIds.put(R.id.action_delete, 11);
    }
    /**
     * Starts as all ones, so the binding is pending before invalidateAll() narrows the flags to
     * 0x8.
     */
    private long mDirtyFlags = -1L;

    public ActivityNoteEditingBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Twelve slots: the four bound views plus the eight views in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityNoteEditingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order, so the delete button at
        // slot 11 comes first.
        super(bindingComponent, root
                , (ImageButton) bindings[11]
                , (ImageButton) bindings[9]
                , (ImageButton) bindings[10]
                , (FrameLayout) bindings[7]
                , (TouchlessScrollView) bindings[6]
                , (ForegroundLinearLayout) bindings[8]
                , (RobotoEditText) bindings[2]
                , (DragScroller) bindings[0]
                , (RobotoTextView) bindings[3]
                , (View) bindings[4]
                , (RobotoTextView) bindings[1]
                , (View) bindings[5]
        );
        // Only the four views that were not found by id have their tag cleared.
        this.editTextNote.setTag(null);
        this.scroller.setTag(null);
        this.footerText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Sets only the full-refresh bit. Every mask in executeBindings() includes 0x8, so all three
                // texts are rewritten.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
        }
        return false;
    }

    /**
     * Ids 3, 29 and 22 go to the title, note text and character count setters; any other id
     * returns false. A null value passes the String cast, but a non-String value throws
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setTitle((String) variable);
        }
        else if (29 == variableId) {
            setNoteText((String) variable);
        }
        else if (22 == variableId) {
            setCharacterCount((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(String Title) {
        this.title = Title;
        // The bit is set under the lock that executeBindings() uses to read and clear the flags. A change made
        // during a pass stays flagged for the next one.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    /**
     * Stores into the content field; bit 0x2 is matched only by mask 0xa, which rewrites the note
     * body.
     */
    @Override
    public void setNoteText(String Content) {
        this.content = Content;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    /**
     * Stores into the footer field; bit 0x4 is matched only by mask 0xc. Example:
     * setCharacterCount("12") leaves 0x4, so 0xa and 0x9 give 0 and only the footer text is
     * rewritten.
     */
    @Override
    public void setCharacterCount(String Footer) {
        this.footer = Footer;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    /**
     * Copying and zeroing the flags in one locked block means a setter that runs during the pass
     * sets its bit again for the next pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final String title = this.title;
        final String content = this.content;
        final String footer = this.footer;

        // 0xa is 0x2 for content plus 0x8 for a full refresh.
        if ((dirtyFlags & 0xaL) != 0) {
                TextViewBindingAdapter.setText(this.editTextNote, content);
        }
        // 0xc is 0x4 for the footer plus 0x8 for a full refresh.
        if ((dirtyFlags & 0xcL) != 0) {
                TextViewBindingAdapter.setText(this.footerText, footer);
        }
        // 0x9 is 0x1 for the title plus 0x8 for a full refresh.
        if ((dirtyFlags & 0x9L) != 0) {
                TextViewBindingAdapter.setText(this.titleText, title);
        }
    }

    /**
     * Always false, so a field change never triggers a rebind; only the three setters and
     * invalidateAll() do.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
