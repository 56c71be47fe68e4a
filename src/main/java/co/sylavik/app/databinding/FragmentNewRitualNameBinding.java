/*
 * Exposes eight views of the ritual-naming screen as final fields, plus one bound text value whose
 * setter is left abstract.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import co.sylavik.app.ui.views.FloatingActionButton;
import com.devspark.robototextview.widget.RobotoEditText;
import com.devspark.robototextview.widget.RobotoTextView;

public abstract class FragmentNewRitualNameBinding extends ViewDataBinding {
    public final ScrollView container;
    public final View divider;
    public final FloatingActionButton fab;
    public final ImageView imageView;
    public final RobotoTextView nameTextView;
    public final RobotoEditText ritualNameInput;
    public final View spacer;
    public final RobotoTextView topText;
    /**
     * Holds the bound text value. No getter is declared here, and the only setter declared is
     * setBottomText, whose parameter shares this name.
     */
    protected CharSequence name;

    protected FragmentNewRitualNameBinding(DataBindingComponent _bindingComponent, View _root
        , View divider
        , RobotoEditText ritualNameInput
        , FloatingActionButton fab
        , ImageView imageView
        , RobotoTextView nameTextView
        , ScrollView container
        , View spacer
        , RobotoTextView topText) {
        // Zero observed fields, so no observable object can mark this binding dirty.
        super(_bindingComponent, _root, 0);
        this.divider = divider;
        this.ritualNameInput = ritualNameInput;
        this.fab = fab;
        this.imageView = imageView;
        this.nameTextView = nameTextView;
        this.container = container;
        this.spacer = spacer;
        this.topText = topText;
    }

    /**
     * Abstract, so how the value is stored and shown is left to a concrete subclass. Callers
     * therefore need an instance of such a subclass to set it.
     */
    public abstract void setBottomText(CharSequence name);
}
