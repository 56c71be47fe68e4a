/*
 * Binds a SuperPowerListViewModel to the super-power selection screen: description, status and
 * minimum-power texts, a two-colour progress bar, a recycler view list and a continue button.
 * setViewModel observes the view model in slot 1, and executeBindings observes its item list in
 * slot 0. Property notices from either object set bits in mDirtyFlags. executeBindings snapshots
 * and clears those bits, recomputes only the values whose bits are set, then pushes them into the
 * matching views. Bit 0x400 means full refresh and is part of every mask, so invalidateAll
 * refreshes every view.
 */
package co.sylavik.app.databinding;

import android.content.res.Resources;
import android.databinding.DataBindingComponent;
import android.databinding.ObservableArrayList;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import co.sylavik.app.ui.screen.challengeonboarding.superpower.viewmodel.FooterStylingRecyclerViewAdapter;
import co.sylavik.app.ui.screen.challengeonboarding.superpower.viewmodel.SuperPowerListViewModel;
import co.sylavik.app.ui.views.FloatingActionButton;
import co.sylavik.app.ui.views.progress.RoundedCornersTwoColorProgressBar;
import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoTextView;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class FragmentSuperPowerListBindingImpl extends FragmentSuperPowerListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with all bits set; the constructor's invalidateAll replaces it with 0x400.
     */
    private long mDirtyFlags = -1L;

    static {
        // No includes; only the progress container (slot 7) and divider (slot 8) are located by
        // id, while slots 0 to 6 are the bound views whose tags the constructor clears.
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.progressContainer, 7);
        FragmentSuperPowerListBindingImpl.sViewsWithIds.put(R.id.divider, 8);
    }

    public FragmentSuperPowerListBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, FragmentSuperPowerListBindingImpl.sIncludes, FragmentSuperPowerListBindingImpl.sViewsWithIds));
    }

    private FragmentSuperPowerListBindingImpl(final DataBindingComponent bindingComponent,
                                              final View root,
                                              final Object[] bindings) {
        // Arguments follow the parent's parameter order: root 0, divider 8, button 6, minimum text
        // 2, progress bar 3, progress container 7, list 5, status text 4, description 1.
        super(bindingComponent, root, (ConstraintLayout) bindings[0], (View) bindings[8], (FloatingActionButton) bindings[6], (RobotoTextView) bindings[2], (RoundedCornersTwoColorProgressBar) bindings[3], (LinearLayout) bindings[7], (RecyclerView) bindings[5], (RobotoTextView) bindings[4], (RobotoTextView) bindings[1]);
        // Clears the tags on the seven bound views after mapBindings has used them to fill the
        // slots.
        this.container.setTag(null);
        this.continueButton.setTag(null);
        this.minimumPowerText.setTag(null);
        this.progressBar.setTag(null);
        this.recyclerView.setTag(null);
        this.statusText.setTag(null);
        this.descriptionText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x400 is the full-refresh bit and appears in every mask tested in executeBindings.
            this.mDirtyFlags = 1024L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Slot 0 holds the item list registered in executeBindings; slot 1 holds the view model
        // registered in setViewModel.
        switch (localFieldId) {
            case 0: {
                return this.onChangeLayout(fieldId);
            }
            case 1: {
                return this.onChangeViewModel(fieldId);
            }
            default: {
                return false;
            }
        }
    }

    /**
     * A change to the observed item list arrives as field id 0 and sets bit 0x1, which re-runs
     * only the list adapter step (mask 0x403).
     */
    private boolean onChangeLayout(final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Maps each view-model property id to one dirty bit. Id 0 means the whole object changed and
     * sets 0x2, which every mask includes. For example, id 40 sets 0x8, feeding the minimum-power
     * and status texts, and id 28 sets 0x200, feeding the loading state.
     */
    private boolean onChangeViewModel(final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        if (fieldId == 41) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        if (fieldId == 40) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
            }
            return true;
        }
        if (fieldId == 36) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
            }
            return true;
        }
        if (fieldId == 32) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // Bit 0x40 is tested only in the status mask 0x44A, so id 13 refreshes the status text but
        // not the minimum-power text.
        if (fieldId == 13) {
            synchronized (this) {
                this.mDirtyFlags |= 0x40L;
            }
            return true;
        }
        if (fieldId == 18) {
            synchronized (this) {
                this.mDirtyFlags |= 0x80L;
            }
            return true;
        }
        if (fieldId == 17) {
            synchronized (this) {
                this.mDirtyFlags |= 0x100L;
            }
            return true;
        }
        if (fieldId == 28) {
            synchronized (this) {
                this.mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so a notice arriving during evaluation sets fresh
            // bits and schedules another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final SuperPowerListViewModel viewModel = this.viewModel;
        float progressFraction = 0.0f;
        ItemBinding itemBinding = null;
        int ctaColor = 0;
        String minimumPowerString;
        String descriptionString;
        int minimumPowerVisibility;
        float topPadding;
        FooterStylingRecyclerViewAdapter footerAdapter;
        ObservableArrayList items;
        boolean loading;
        int rightMargin;
        String statusString;
        // 0x7FF covers every bit that onFieldChange, setViewModel or invalidateAll can set; if
        // none is set, all values fall back to their defaults.
        if ((dirtyFlags & 0x7FFL) != 0x0L) {
            if ((dirtyFlags & 0x44AL) != 0x0L) {
                int requiredCount;
                int selectedCount;
                // A null view model yields zero counts, so the texts are formatted with 0 rather
                // than the step being skipped.
                if (viewModel != null) {
                    requiredCount = viewModel.getProgress();
                    selectedCount = viewModel.getSelectedCount();
                } else {
                    requiredCount = 0;
                    selectedCount = 0;
                }
                // The minimum-power text depends only on the required count, so the narrower mask
                // 0x40A (bits 0x8, 0x2 or 0x400) decides whether it is built.
                minimumPowerString = (dirtyFlags & 0x40AL) != 0x0L
                        ? this.minimumPowerText.getResources().getString(R.string.power_up_minimum_power_number,
                                Integer.valueOf(requiredCount))
                        : null;
                // Formatted from the selected and required counts; with 2 selected of 5 the string
                // resource receives the arguments 2 and 5.
                statusString = this.statusText.getResources().getString(R.string.power_up_status_text,
                        Integer.valueOf(selectedCount), Integer.valueOf(requiredCount));
            } else {
                statusString = null;
                minimumPowerString = null;
            }
            // 0x406 combines the single-step bit 0x4 with the view-model and full-refresh bits.
            final long singleStepFlags = dirtyFlags & 0x406L;
            if (singleStepFlags != 0x0L) {
                boolean singleStepDisplay;
                if (viewModel != null) {
                    singleStepDisplay = viewModel.getSingleStepDisplay();
                } else {
                    singleStepDisplay = false;
                }
                if (singleStepFlags != 0x0L) {
                    if (singleStepDisplay) {
                        dirtyFlags = dirtyFlags | 0x1000L | 0x4000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x800L | 0x2000L;
                    }
                }
                Resources resources;
                int descriptionId;
                // Single-step display picks the add-new description and hides the minimum-power
                // line; otherwise the general description is shown and the line is visible.
                if (singleStepDisplay) {
                    resources = this.descriptionText.getResources();
                    descriptionId = R.string.power_up_description_add_new_super_powers;
                } else {
                    resources = this.descriptionText.getResources();
                    descriptionId = R.string.power_up_description;
                }
                descriptionString = resources.getString(descriptionId);
                if (singleStepDisplay) {
                    minimumPowerVisibility = View.GONE;
                } else {
                    minimumPowerVisibility = View.VISIBLE;
                }
            } else {
                descriptionString = null;
                // 0 equals View.VISIBLE, but this value is only applied when mask 0x406 matches,
                // which this branch excludes.
                minimumPowerVisibility = 0;
            }
            final long feedbackLinkFlags = dirtyFlags & 0x482L;
            if (feedbackLinkFlags != 0x0L) {
                boolean hasFeedbackLink;
                if (viewModel != null) {
                    hasFeedbackLink = viewModel.getHasFeedbackLink();
                } else {
                    hasFeedbackLink = false;
                }
                if (feedbackLinkFlags != 0x0L) {
                    if (hasFeedbackLink) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
                Resources resources;
                int paddingId;
                // With a feedback link the list gets zero top padding; without one it gets the
                // dedicated top padding dimension.
                if (hasFeedbackLink) {
                    resources = this.recyclerView.getResources();
                    paddingId = R.dimen.dimen_zero;
                } else {
                    resources = this.recyclerView.getResources();
                    paddingId = R.dimen.super_power_top_padding;
                }
                topPadding = resources.getDimension(paddingId);
            } else {
                topPadding = 0.0f;
            }
            // Runs for the item-list bit 0x1 as well as view-model changes, so a list change also
            // rebuilds the adapter binding.
            if ((dirtyFlags & 0x403L) != 0x0L) {
                if (viewModel != null) {
                    itemBinding = viewModel.getItemBinding();
                    footerAdapter = viewModel.getFooterAdapter();
                    items = viewModel.getItems();
                } else {
                    footerAdapter = null;
                    items = null;
                }
                // Observes whatever list the view model now returns in slot 0, replacing any
                // earlier list; with no view model, null is passed and the observation is dropped.
                super.updateRegistration(0, items);
            } else {
                footerAdapter = null;
                items = null;
            }
            // Selected above required caps the bar at 1.0; otherwise it is the plain ratio, so 3
            // of 5 gives 0.6 and 7 of 5 gives 1.0. With both counts 0 the division is 0f/0, which
            // is NaN in float arithmetic rather than an exception.
            if ((dirtyFlags & 0x412L) != 0x0L && viewModel != null) {
                if (viewModel.getSelectedCount() > viewModel.getProgress()) {
                    progressFraction = 1.0f;
                } else {
                    progressFraction = (float) viewModel.getSelectedCount() / viewModel.getProgress();
                }
            }
            // Each single-property value is read only when its own bit (0x200 loading, 0x100 right
            // margin, 0x20 colour), the view-model bit or the full-refresh bit is set; otherwise
            // it keeps its default.
            loading = (dirtyFlags & 0x602L) != 0x0L && viewModel != null ? viewModel.getLoading() : false;
            rightMargin = (dirtyFlags & 0x502L) != 0x0L && viewModel != null ? viewModel.getRightMargin() : 0;
            if ((dirtyFlags & 0x422L) != 0x0L && viewModel != null) {
                ctaColor = viewModel.getCtaColor();
            }
        } else {
            // With no relevant bits set, every value takes its default, though none of the view
            // updates below will run.
            itemBinding = null;
            minimumPowerString = null;
            descriptionString = null;
            footerAdapter = null;
            items = null;
            statusString = null;
            progressFraction = 0.0f;
            minimumPowerVisibility = 0;
            topPadding = 0.0f;
            loading = false;
            rightMargin = 0;
        }
        // Each view is updated only under the same mask that computed its value, so untouched
        // views keep their current state.
        if ((dirtyFlags & 0x602L) != 0x0L) {
            FloatingActionButton.Behavior.setLoading(this.continueButton, loading);
        }
        if ((dirtyFlags & 0x40AL) != 0x0L) {
            TextViewBindingAdapter.setText(this.minimumPowerText, minimumPowerString);
        }
        if ((dirtyFlags & 0x406L) != 0x0L) {
            // Visibility and description share the single-step mask, so they always change
            // together.
            this.minimumPowerText.setVisibility(minimumPowerVisibility);
            TextViewBindingAdapter.setText(this.descriptionText, descriptionString);
        }
        if ((dirtyFlags & 0x412L) != 0x0L) {
            this.progressBar.setProgress(progressFraction);
        }
        if ((dirtyFlags & 0x422L) != 0x0L) {
            this.progressBar.setActiveColor(ctaColor);
        }
        if ((dirtyFlags & 0x482L) != 0x0L) {
            ViewBindingAdapter.setPaddingTop(this.recyclerView, topPadding);
        }
        if ((dirtyFlags & 0x502L) != 0x0L) {
            ViewBindingAdapter.setPaddingRight(this.recyclerView, rightMargin);
        }
        if ((dirtyFlags & 0x403L) != 0x0L) {
            // Passes the view model's item binding, observed list and footer adapter to the
            // recycler view in one call.
            BindingRecyclerViewAdapters.setAdapter(this.recyclerView, itemBinding, items, footerAdapter, null, null);
        }
        if ((dirtyFlags & 0x44AL) != 0x0L) {
            TextViewBindingAdapter.setText(this.statusText, statusString);
        }
    }

    @Override
    public final boolean setVariable(final int variableId, final Object variable) {
        // Only variable id 35, the view model, is accepted; any other id returns false.
        if (35 != variableId) {
            return false;
        }
        this.setViewModel((co.sylavik.app.ui.screen.challengeonboarding.superpower.viewmodel.SuperPowerListViewModel) variable);
        return true;
    }

    @Override
    public final void setViewModel(final co.sylavik.app.ui.screen.challengeonboarding.superpower.viewmodel.SuperPowerListViewModel viewModel) {
        // Moves the slot 1 observation to the new view model before storing it, so notices from
        // the previous one stop reaching this binding.
        this.updateRegistration(1, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x2 is in every value mask, so a new view model recomputes every view.
            this.mDirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding that variable 35 changed, then schedules the rebind.
        notifyPropertyChanged(35);
        super.requestRebind();
    }
}
