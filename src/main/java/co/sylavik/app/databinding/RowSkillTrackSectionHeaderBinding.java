/*
 * Holds direct references to the three views of a skill-track section header row (title,
 * description and separator), so callers reach them without looking views up again.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import com.devspark.robototextview.widget.RobotoTextView;

public abstract class RowSkillTrackSectionHeaderBinding extends ViewDataBinding {
    public final RobotoTextView description;
    public final View separator;
    public final RobotoTextView title;

    /**
     * The views arrive from the inflated layout and are stored in final fields, so a binding keeps
     * the same views for its whole life; the 0 is the count of observed local fields the base
     * binding tracks.
     */
    protected RowSkillTrackSectionHeaderBinding(DataBindingComponent _bindingComponent, View _root
        , RobotoTextView description
        , View separator
        , RobotoTextView title) {
        super(_bindingComponent, _root, 0);
        this.description = description;
        this.separator = separator;
        this.title = title;
    }
}
