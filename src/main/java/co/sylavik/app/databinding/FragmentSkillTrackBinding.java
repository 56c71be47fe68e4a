/*
 * Holds the skill-track screen's views as final fields: the track title and image, completion and
 * events texts, a skill list, a content container and a stub for the empty state.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.view.View;
import android.widget.LinearLayout;
import co.sylavik.app.ui.views.TintableRoundedImageView;
import com.devspark.robototextview.widget.RobotoTextView;
import com.linearlistview.LinearListView;

public abstract class FragmentSkillTrackBinding extends ViewDataBinding {
    public final RobotoTextView completionText;
    public final LinearLayout contentContainer;
    /**
     * A ViewStubProxy wraps a ViewStub, and its inflated view stays null until the stub is
     * inflated. Check isInflated before using getRoot or getBinding to reach the empty-state
     * layout.
     */
    public final ViewStubProxy emptyState;
    public final RobotoTextView eventsAchievedText;
    /**
     * LinearListView lays out adapter rows inside a LinearLayout, with no recycling or scrolling
     * of its own.
     */
    public final LinearListView skillList;
    public final TintableRoundedImageView trackImage;
    public final RobotoTextView trackTitle;

    protected FragmentSkillTrackBinding(DataBindingComponent _bindingComponent, View _root
        , RobotoTextView eventsAchievedText
        , LinearListView skillList
        , RobotoTextView completionText
        , LinearLayout contentContainer
        , ViewStubProxy emptyState
        , TintableRoundedImageView trackImage
        , RobotoTextView trackTitle) {
        super(_bindingComponent, _root, 0);
        this.eventsAchievedText = eventsAchievedText;
        this.skillList = skillList;
        this.completionText = completionText;
        this.contentContainer = contentContainer;
        this.emptyState = emptyState;
        this.trackImage = trackImage;
        this.trackTitle = trackTitle;
    }
}
