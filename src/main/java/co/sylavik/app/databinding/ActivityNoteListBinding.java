/*
 * Gives typed access to the note list screen: a content layout, the foreground root layout, a
 * RecyclerView for notes and a status bar view. Nothing is bound, so the base class tracks 0
 * observable fields.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import co.sylavik.app.ui.views.foreground.ForegroundLinearLayout;

public abstract class ActivityNoteListBinding extends ViewDataBinding {
    public final LinearLayout contentLayout;
    public final RecyclerView notesContentView;
    public final ForegroundLinearLayout rootLayout;
    public final View statusBar;

    /**
     * Parameters follow this order, not the field declarations. Their types all differ, so a
     * mix-up fails to compile.
     */
    protected ActivityNoteListBinding(DataBindingComponent _bindingComponent, View _root
        , LinearLayout contentLayout
        , ForegroundLinearLayout rootLayout
        , RecyclerView notesContentView
        , View statusBar) {
        super(_bindingComponent, _root, 0);
        this.contentLayout = contentLayout;
        this.rootLayout = rootLayout;
        this.notesContentView = notesContentView;
        this.statusBar = statusBar;
    }
}
