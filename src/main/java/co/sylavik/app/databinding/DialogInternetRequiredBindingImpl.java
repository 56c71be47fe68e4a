/*
 * Fills a dialog about missing network content, switching its texts and the visibility of its
 * cancel button between two states from one boolean. setConnected, or setVariable with id 7,
 * stores the flag in mDownloadRequired, sets bit 0x1, notifies observers and requests a rebind.
 * executeBindings then reads the flag and writes the download button text, the message text and
 * the cancel button visibility. invalidateAll sets bit 0x2, so the same writes also happen on the
 * first bind. The other mapped views are only handed to the superclass and never written here.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v4.widget.Space;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

public class DialogInternetRequiredBindingImpl extends DialogInternetRequiredBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final FrameLayout rootLayout;

    static {
        // This layout has no included layouts.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.spaceLayout, 4);
        sViewsWithIds.put(R.id.newLetterHeader, 5);
        sViewsWithIds.put(R.id.revealCongrat, 6);
        sViewsWithIds.put(R.id.newLetterTitle, 7);
    }

    public DialogInternetRequiredBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eight slots: 0 is the root, 1 to 3 are the views written in executeBindings, 4 to 7 are
        // found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private DialogInternetRequiredBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order, not slot order: cancelButton comes from
        // slot 3 and downloadButton from slot 2.
        super(bindingComponent, root
                , (RobotoButton) bindings[3]
                , (RobotoButton) bindings[2]
                , (ImageView) bindings[5]
                , (RobotoTextView) bindings[1]
                , (RobotoTextView) bindings[7]
                , (LinearLayout) bindings[6]
                , (Space) bindings[4]
        );
        this.cancelButton.setTag(null);
        this.downloadButton.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.messageText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected final void executeBindings() {
        // The flags are copied and cleared in one locked step so a concurrent setConnected cannot
        // be lost between the read and the reset.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Read after the flags are cleared; a setConnected during this pass sets bit 0x1 again and
        // leads to another pass.
        boolean downloadRequired = this.mDownloadRequired;
        java.lang.String jStringDownloadCourseTitle = null;
        int secondaryButtonVisibility = 0;
        java.lang.String message;

        // 0x3 covers both the variable bit 0x1 and the full-rebind bit 0x2; either one recomputes
        // all three values.
        if ((dirtyFlags & 0x3L) != 0) {

                if ((dirtyFlags & 0x3L) != 0) {
                    if (downloadRequired) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                    }
                }

            // With downloadRequired true the button shows download_now, the message
            // goal_missing_content_text_download and the cancel button is GONE; with false they
            // are go_to_settings, goal_missing_content_text and INVISIBLE.
            jStringDownloadCourseTitle = (downloadRequired) ?
                    downloadButton.getResources().getString(R.string.download_now) :
                    downloadButton.getResources().getString(R.string.go_to_settings);

            // GONE removes the button from layout; INVISIBLE hides it but keeps its space.
            secondaryButtonVisibility = (downloadRequired) ? View.GONE : View.INVISIBLE;

            message = (downloadRequired) ?
                    messageText.getResources().getString(R.string.goal_missing_content_text_download) :
                    messageText.getResources().getString(R.string.goal_missing_content_text);
        } else {
            // message is null only when nothing relevant is dirty, and then the write block below
            // is skipped, so null is never written to the view.
            message = null;
        }
        // With neither bit set the views keep the values from the previous pass.
        if ((dirtyFlags & 0x3L) != 0) {

            this.cancelButton.setVisibility(secondaryButtonVisibility);
            TextViewBindingAdapter.setText(this.downloadButton, jStringDownloadCourseTitle);
            TextViewBindingAdapter.setText(this.messageText, message);
        }
    }


    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 7 expects a Boolean; the unboxing cast throws on null or on any other type.
        if (7 == variableId) {

            setConnected(((boolean) variable));
        } else {
            // Any other id leaves the binding untouched and reports false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setConnected(boolean Downloadrequired) {
        // The field is written before the dirty bit, so the pass that bit triggers sees the new
        // value.
        this.mDownloadRequired = Downloadrequired;
        synchronized(this) {
            this.mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that variable 7 changed.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
