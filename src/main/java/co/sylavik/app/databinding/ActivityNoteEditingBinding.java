/*
 * Binds the note editor screen: delete, discard, save and close buttons, a scroll area with a drag
 * scroller, the note text field, a header, a title and a footer. Three string variables are set
 * through abstract setters for title, note text and character count, which a subclass implements.
 * Their backing fields are protected and have no getters.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import co.sylavik.app.ui.views.DragScroller;
import co.sylavik.app.ui.views.TouchlessScrollView;
import co.sylavik.app.ui.views.foreground.ForegroundLinearLayout;
import com.devspark.robototextview.widget.RobotoEditText;
import com.devspark.robototextview.widget.RobotoTextView;

public abstract class ActivityNoteEditingBinding extends ViewDataBinding {
    public final FrameLayout cardContainer;
    public final View closeButton;
    public final TouchlessScrollView contentScroller;
    public final ImageButton deleteButton;
    public final ImageButton discardButton;
    public final RobotoEditText editTextNote;
    public final RobotoTextView footerText;
    public final ForegroundLinearLayout header;
    public final ImageButton saveButton;
    public final DragScroller scroller;
    public final View statusBar;
    public final RobotoTextView titleText;
    /**
     * Backing values for the title, the note text and the footer. They start as null.
     */
    protected String title;
    protected String content;
    protected String footer;

    /**
     * Three ImageButtons come first, in delete, discard, save order, and two RobotoTextViews
     * appear later. Swapping same-typed arguments compiles but wires the wrong view. closeButton
     * is a plain View and is passed last.
     */
    protected ActivityNoteEditingBinding(DataBindingComponent _bindingComponent, View _root
        , ImageButton deleteButton
        , ImageButton discardButton
        , ImageButton saveButton
        , FrameLayout cardContainer
        , TouchlessScrollView contentScroller
        , ForegroundLinearLayout header
        , RobotoEditText editTextNote
        , DragScroller scroller
        , RobotoTextView footerText
        , View statusBar
        , RobotoTextView titleText
        , View closeButton) {
        super(_bindingComponent, _root, 0);
        this.deleteButton = deleteButton;
        this.discardButton = discardButton;
        this.saveButton = saveButton;
        this.cardContainer = cardContainer;
        this.contentScroller = contentScroller;
        this.header = header;
        this.editTextNote = editTextNote;
        this.scroller = scroller;
        this.footerText = footerText;
        this.statusBar = statusBar;
        this.titleText = titleText;
        this.closeButton = closeButton;
    }

    public abstract void setTitle(String title);

    public abstract void setNoteText(String content);

    /**
     * Despite its name, this setter takes the footer string, so the count arrives already as text.
     */
    public abstract void setCharacterCount(String footer);
}
