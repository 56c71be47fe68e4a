/*
 * Holds the super-power selection screen's views, among them a two-colour progress bar, status and
 * minimum-power texts, a list and a continue button. The single bound variable is a
 * SuperPowerListViewModel, set through an abstract setter.
 */
package co.sylavik.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import co.sylavik.app.ui.screen.challengeonboarding.superpower.viewmodel.SuperPowerListViewModel;
import co.sylavik.app.ui.views.FloatingActionButton;
import co.sylavik.app.ui.views.progress.RoundedCornersTwoColorProgressBar;
import com.devspark.robototextview.widget.RobotoTextView;

public abstract class FragmentSuperPowerListBinding extends ViewDataBinding {
    public final ConstraintLayout container;
    public final FloatingActionButton continueButton;
    public final RobotoTextView descriptionText;
    public final View divider;
    public final RobotoTextView minimumPowerText;
    public final RoundedCornersTwoColorProgressBar progressBar;
    public final LinearLayout progressContainer;
    public final RecyclerView recyclerView;
    public final RobotoTextView statusText;
    /**
     * Holds the current view model. No getter is declared here, so anyone holding the binding
     * keeps its own reference if it needs one.
     */
    protected SuperPowerListViewModel viewModel;

    protected FragmentSuperPowerListBinding(DataBindingComponent _bindingComponent, View _root
        , ConstraintLayout container
        , View divider
        , FloatingActionButton continueButton
        , RobotoTextView minimumPowerText
        , RoundedCornersTwoColorProgressBar progressBar
        , LinearLayout progressContainer
        , RecyclerView recyclerView
        , RobotoTextView statusText
        , RobotoTextView descriptionText) {
        // Unlike the zeros passed by its sibling bindings, this passes 2. The base therefore
        // reserves two slots for observable fields, so up to two watched observables can mark the
        // binding dirty.
        super(_bindingComponent, _root, 2);
        this.container = container;
        this.divider = divider;
        this.continueButton = continueButton;
        this.minimumPowerText = minimumPowerText;
        this.progressBar = progressBar;
        this.progressContainer = progressContainer;
        this.recyclerView = recyclerView;
        this.statusText = statusText;
        this.descriptionText = descriptionText;
    }

    /**
     * Abstract, so a concrete subclass decides how the model is stored and which views it updates.
     */
    public abstract void setViewModel(SuperPowerListViewModel viewModel);
}
