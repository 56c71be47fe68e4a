/*
 * Shows up to three subscription plans from a pricing config as side-by-side columns with a grid
 * of per-feature icons, then hands the chosen plan to ProductPlanSubscribeActivity. onCreate loads
 * the pricing from RemoteConfig, or from a bundled raw file, and keeps the first three plans.
 * onCreateView then builds the feature rows and icons in code and lays them all out with one
 * ConstraintSet. Every tab, price and icon click listener holds that same set and routes to
 * selectPlan, which recolors the columns, moves the indicator and updates product and options.
 * Scroll callbacks adjust the header elevation and the action bar title.
 */
package co.sylavik.app.ui.screen.productplanchoice;

import javax.inject.Inject;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.ActionBar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.FragmentModule;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.app.ui.views.ViewUtils;
import co.sylavik.app.ui.views.foreground.ForegroundLinearLayout;
import co.sylavik.app.util.IOUtils;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Ln;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.data.ProductPlanPricing;
import co.sylavik.shared.util.JSONMapper;
import co.sylavik.shared.util.JSONStructureException;
import co.sylavik.shared.util.JSONValidationException;
import co.sylavik.shared.util.Strings;

import com.devspark.robototextview.RobotoTypefaces;
import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ProductPlanChoiceFragment extends Fragment implements ObservableScrollViewCallbacks {

    private static final String TAG = "ProductPlanChoiceFragment";

    @Inject
    RemoteConfig remoteConfig;
    @Inject
    JSONMapper jsonMapper;

    /**
     * The first three plans of pricing, in config order. Index i matches column i of every
     * LayoutViews list and row i of featureButtons.
     */
    List<ProductPlanPricing.ProductPlan> plans;

    View rootView;
    View headerBar;

    /**
     * Bottom edge of titleView in pixels, captured by recordTitleBottom after the first layout
     * pass. It stays 0 until then.
     */
    private int titleBottom;

    ProductPlanPricing pricing;
    /**
     * Read from the "source" argument and forwarded unchanged to the subscribe screen.
     */
    String source;
    /**
     * product and options track the currently chosen plan and are what onSubscribeClicked sends.
     * Every selection path overwrites both together.
     */
    String product;
    ArrayList<String> options;

    TextView titleView;
    TextView subtitleView;
    ImageView selectedIndicator;
    ConstraintLayout mainLayout;
    LayoutViews layoutViews;
    /**
     * Generated ids of the feature text rows, in config order. Entry k is the vertical anchor for
     * every plan's icon in feature column k.
     */
    List<Integer> featureIds = new ArrayList<>();
    // featureButtons[planIndex][featureIndex]
    ImageButton[][] featureButtons;

    /**
     * Only the source string travels through the arguments Bundle; the pricing is loaded again
     * from config in onCreate.
     */
    public static ProductPlanChoiceFragment newInstance(String source) {
        ProductPlanChoiceFragment fragment =  new ProductPlanChoiceFragment();
        Bundle args = new Bundle();
        args.putString("source", source);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ActivityComponent) Napkin.getComponent(this)).plus(new FragmentModule(this)).inject(this);
        if (getArguments() != null) {
            source = getArguments().getString("source");
        }
        pricing = loadPricing();
        // Keeps at most three plans because the layout has three fixed tabs. A config with five
        // plans yields the first three, and one with two plans yields two.
        plans = ImmutableList.copyOf(FluentIterable.from(Iterables.limit(FluentIterable.from(pricing.getPlans()), 3)));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_product_plan_pricing, container, false);
        // The header bar belongs to the host activity's layout, not to this fragment's, so it is
        // looked up through getActivity().
        headerBar = getActivity().findViewById(R.id.headerbar);

        ObservableScrollView scrollView = (ObservableScrollView) rootView.findViewById(R.id.scrollLayout);
        scrollView.setScrollViewCallbacks(this);

        // The header starts at 0 here. onScrollChanged passes the headerbar_elevation dimension
        // once the view has scrolled.
        ViewCompat.setElevation(headerBar, 0);

        RobotoButton button = (RobotoButton) rootView.findViewById(R.id.subscribe);
        button.setText(pricing.getPlanbutton());
        button.setOnClickListener(ProductPlanChoiceFragment.this::onSubscribeClicked);

        mainLayout = (ConstraintLayout) rootView.findViewById(R.id.mainLayout);
        // Starts from the XML constraints of mainLayout. All code-built views and every later
        // selection change go into this one set, which the listeners created below keep
        // referencing.
        ConstraintSet set = new ConstraintSet();
        set.clone(mainLayout);
        titleView = (TextView) rootView.findViewById(R.id.mainTitle);
        subtitleView = (TextView) rootView.findViewById(R.id.mainSubtitle);
        selectedIndicator = (ImageView) rootView.findViewById(R.id.selectedIndicator);

        // Posted so that getBottom() is read after layout; reading it now would give 0.
        titleView.post(this::recordTitleBottom);
        titleView.setText(pricing.getTitle());
        subtitleView.setText(pricing.getSubtitle());

        // Must be built after inflation, because its field initializers call findViewById on
        // rootView.
        layoutViews = new LayoutViews();

        // This local shadows the rootView field, so the feature rows and icons below are added to
        // mainLayout, not to the inflated root.
        ConstraintLayout rootView = mainLayout;
        int featureListSize = pricing.getFeatures().size();
        // One row per plan column and one slot per feature text. Each plan's getFeature() list may
        // have no more entries than pricing.getFeatures().
        featureButtons = new ImageButton[3][featureListSize];

        boolean firstRow = true;
        for (String feature : pricing.getFeatures()) {
            RobotoTextView featureTextView = new RobotoTextView(getActivity());
            featureTextView.setId(ViewUtils.generateId());
            featureIds.add(featureTextView.getId());

            featureTextView.setText(feature);
            int marginPx;
            // The first row sits closer to the labels above it, with 8dp of top padding instead of
            // 24dp. Every row gets 24dp below it.
            if (firstRow) {
                marginPx = UiUtil.dipToPx(8);
            }
            else {
                marginPx = UiUtil.dipToPx(24);
            }
            featureTextView.setPadding(0, marginPx, 0, UiUtil.dipToPx(24));
            featureTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.BlackGray));
            featureTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            featureTextView.setTypeface(RobotoTypefaces.obtainTypeface(getActivity(), 6));
            rootView.addView(featureTextView);
            set.constrainWidth(featureTextView.getId(), ConstraintSet.WRAP_CONTENT);
            set.constrainHeight(featureTextView.getId(), ConstraintSet.WRAP_CONTENT);
            // Tying both left and right to the parent centers each row horizontally. Its top is
            // attached later in connectFeatureRows, once the icons it hangs under exist.
            set.connect(featureTextView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
            set.connect(featureTextView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);

            firstRow = false;
        }

        int planIndex = 0;
        for (ProductPlanPricing.ProductPlan plan : plans) {
            // While no plan is flagged as selected, product and options are overwritten on every
            // pass, so the last plan becomes the default. With three unselected plans, the third
            // plan's product is the one sent.
            if (!Iterables.any(plans, ProductPlanPricing.ProductPlan::isSelected)) {
                product = plan.getProduct();
                options = plan.getOptions();
            }

            if( plan.getSave() != null ) {
                RobotoTextView save = (RobotoTextView) layoutViews.saveLabels.get(planIndex);
                // A literal percent sign is appended after formatting, so a save of 20 gives the
                // formatted product_plan_save text for "20" followed by "%".
                String saveText = String.format(getString(R.string.product_plan_save), String.valueOf(plan.getSave()));
                saveText += "%";
                save.setText(saveText);
                // Visibility is set through the set, so the label only appears once the set is
                // applied.
                set.setVisibility(save.getId(), ConstraintSet.VISIBLE);
            }

            if (plan.isRecommended()) {
                set.setVisibility(layoutViews.recommendedLabels.get(planIndex).getId(), ConstraintSet.VISIBLE);
            }

            RobotoTextView price = (RobotoTextView) layoutViews.priceViews.get(planIndex);
            RobotoTextView currency = (RobotoTextView) layoutViews.currencyViews.get(planIndex);
            price.setText(String.valueOf(plan.getPrice()));
            currency.setText(plan.getCurrency());

            ForegroundLinearLayout planTab = (ForegroundLinearLayout) layoutViews.planTabs.get(planIndex);
            // Each listener captures the shared set, so a tab click edits the same constraints
            // built here.
            planTab.setOnClickListener(v -> ProductPlanChoiceFragment.this.onPlanClicked(set, v));

            RobotoTextView planTitle = (RobotoTextView) layoutViews.planTitles.get(planIndex);
            planTitle.setText(plan.getTitle());

            RobotoTextView occurrence = (RobotoTextView) layoutViews.occurrenceViews.get(planIndex);
            occurrence.setText(plan.getOccurrence());

            if (plan.isSelected()) {
                product = plan.getProduct();
                options = plan.getOptions();

                Drawable drawable = getResources()
                        .getDrawable(
                                plan.isRecommended()
                                        ? R.drawable.plan_bottom_rounded_corners_selected
                                        : R.drawable.plan_rounded_corners_selected
                        );
                ViewUtils.setBackground(planTab, drawable);

                planTitle.setTextColor(getResources().getColor(R.color.white_90pc));
                occurrence.setTextColor(getResources().getColor(R.color.white_90pc));

                // alignPlanIndicator applies the set at once, with only the constraints added so
                // far. The applyTo after the loop brings in the rest.
                alignPlanIndicator(set, selectedIndicator.getId(), layoutViews.planTabs.get(planIndex).getId());
            }
            else {
                Drawable drawable = getResources().getDrawable(R.drawable.plan_rounded_corners);
                ViewUtils.setBackground(planTab, drawable);
                planTitle.setTextColor(getResources().getColor(R.color.brownish_grey_four));
                occurrence.setTextColor(getResources().getColor(R.color.brownish_grey_four));
            }

            int featureIndex = 0;
            for (Boolean aBoolean : plan.getFeature()) {
                ImageButton featureButton = new ImageButton(getActivity());
                featureButton.setId(ViewUtils.generateId());

                int drawableRes;
                // Icon color follows the column's selection, pink for the selected plan and grey
                // for the others. The icon shape follows whether the plan has the feature.
                if (plan.isSelected()) {
                    if (aBoolean) {
                        drawableRes = R.drawable.ic_feature_available_pink;
                    }
                    else {
                        drawableRes = R.drawable.ic_feature_unavailable_pink;
                    }
                }
                else {
                    if (aBoolean) {
                        drawableRes = R.drawable.ic_feature_available_grey;
                    }
                    else {
                        drawableRes = R.drawable.ic_feature_unavailable_grey;
                    }
                }
                featureButton.setImageResource(drawableRes);

                TypedValue outValue = new TypedValue();
                // Resolves the theme's borderless selectable background so the icon shows touch
                // feedback.
                getActivity().getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true);
                featureButton.setBackgroundResource(outValue.resourceId);
                rootView.addView(featureButton);
                set.constrainWidth(featureButton.getId(), ConstraintSet.WRAP_CONTENT);
                set.constrainHeight(featureButton.getId(), ConstraintSet.WRAP_CONTENT);
                // Start and end are tied to the plan tab, which centers the icon under its column.
                // Its top goes below feature row featureIndex.
                set.connect(featureButton.getId(), ConstraintSet.END, layoutViews.planTabs.get(planIndex).getId(), ConstraintSet.END);
                set.connect(featureButton.getId(), ConstraintSet.START, layoutViews.planTabs.get(planIndex).getId(), ConstraintSet.START);
                set.connect(featureButton.getId(), ConstraintSet.TOP, featureIds.get(featureIndex), ConstraintSet.BOTTOM);
                featureButtons[planIndex][featureIndex] = featureButton;

                // Tapping any icon selects that icon's plan through onFeatureClicked.
                featureButton.setOnClickListener(view -> ProductPlanChoiceFragment.this.onFeatureClicked(set, view));
                featureIndex++;
            }

            // Runs once per plan and binds all three price areas each time. Each pass sets
            // equivalent listeners on the same shared set.
            setPriceClickListeners(set);

            // With plans capped at three, this holds on every pass. Each pass adds two dividers,
            // one right of the first tab and one right of the second, top-aligned with the first
            // plan's icon in feature column planIndex. This needs at least as many features as
            // plans.
            if (planIndex < layoutViews.planTabs.size()) {
                addDividerBelow(set, layoutViews.planTabs.get(0).getId(), featureButtons[0][planIndex].getId());
                addDividerBelow(set, layoutViews.planTabs.get(1).getId(), featureButtons[0][planIndex].getId());
            }

            planIndex++;
        }
        // Rows are chained only now, because each row after the first hangs below an icon of the
        // first plan.
        connectFeatureRows(set);
        // Applies the constraints of all code-built views and the label visibilities in one pass.
        set.applyTo(mainLayout);
        // The inflated layout, which holds the scroll view around mainLayout and the button below it.
        return this.rootView;
    }

    /**
     * Sends the current product and options, the config's subscribe-button text and source.
     * Nothing happens if the fragment is detached.
     */
    private void onSubscribeClicked(View view) {
        if (getActivity() != null) {
            Intent subscribeIntent =
                    ProductPlanSubscribeActivity.createIntent(getActivity(), product, options, pricing.getSubscribebutton(), source);
            startActivity(subscribeIntent);
        }
    }

    private void onPlanClicked(ConstraintSet set, View view) {
        // The tab's position in layoutViews.planTabs is the plan index, because tabs and plans
        // share the same order.
        int selectedIndex = indexOfViewId(layoutViews.planTabs, view.getId());
        selectPlan(set, selectedIndicator.getId(), selectedIndex);
        product = plans.get(selectedIndex).getProduct();
        options = plans.get(selectedIndex).getOptions();
    }


    private void recordTitleBottom() {
        titleBottom = titleView.getBottom();
    }

    private void setPriceClickListeners(ConstraintSet set) {
        for (View price : layoutViews.priceLayouts) {
            price.setOnClickListener(v -> ProductPlanChoiceFragment.this.onPriceClicked(set, v));
        }
    }

    /**
     * Works like onPlanClicked, but the index comes from which price area was tapped.
     */
    private void onPriceClicked(ConstraintSet set, View view) {
        int selectedIndex = indexOfViewId(layoutViews.priceLayouts, view.getId());
        selectPlan(set, selectedIndicator.getId(), selectedIndex);
        product = plans.get(selectedIndex).getProduct();
        options = plans.get(selectedIndex).getOptions();
    }

    /**
     * Example with three features: row 0 goes below the first save label, row 1 below
     * featureButtons[0][0], and row 2 below featureButtons[0][1]. The first plan's icons serve as
     * the row anchors for all columns.
     */
    private void connectFeatureRows(ConstraintSet set) {
        int index = 0;
        boolean firstRow = true;
        for (int featureId : featureIds) {
            int topId;
            if (firstRow) {
                topId = layoutViews.saveLabels.get(0).getId();
            }
            else {
                topId = featureButtons[0][index].getId();
                index ++;
            }
            set.connect(featureId, ConstraintSet.TOP, topId, ConstraintSet.BOTTOM);
            firstRow = false;
        }
    }

    /**
     * The row of the matching button is the plan index. If no button has the id, plan 0 is chosen.
     */
    private void onFeatureClicked(ConstraintSet set, View view) {
        int viewId = view.getId();
        int selectedPlanIndex = 0;
        for (int rows = 0; rows < featureButtons.length; rows++) {
            for (int column = 0; column < featureButtons[rows].length; column++) {
                ImageButton imageButton = featureButtons[rows][column];
                if (imageButton.getId() == viewId) {
                    selectedPlanIndex = rows;
                    break;
                }
            }
        }
        selectPlan(set, selectedIndicator.getId(), selectedPlanIndex);
        product = plans.get(selectedPlanIndex).getProduct();
        options = plans.get(selectedPlanIndex).getOptions();
    }

    /**
     * A scrollY of 0 gives the header bar 0, and any other value gives it headerbar_elevation.
     * Below titleBottom the bar receives null. Past titleBottom the choose-plan string is passed
     * only while getTitle() returns null, so it is not set again on every scroll event.
     */
    @Override public void onDownMotionEvent() {}
    @Override
    public final void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

        // The host must be a ProductPlanChoiceActivity, or this cast fails. Its support action bar
        // is the one whose title is toggled.
        ProductPlanChoiceActivity activity = (ProductPlanChoiceActivity) getActivity();
        ActionBar supportActionBar = activity.getSupportActionBar();

        if (scrollY == 0) {
            ViewCompat.setElevation(headerBar, 0);
        }
        else {
            float elevation = getResources().getDimension(R.dimen.headerbar_elevation);
            ViewCompat.setElevation(headerBar, elevation);
        }

        if (scrollY < titleBottom) {
            supportActionBar.setTitle((CharSequence) null);
        }
        else if (supportActionBar.getTitle()==null){
            supportActionBar.setTitle(R.string.product_plan_choose_plan);
        }
    }

    @Override
    public final void onUpOrCancelMotionEvent(ScrollState scrollState) {}

    /**
     * Walks all three tabs, so plans needs three entries. The chosen tab gets the selected
     * background and white text; the others get the plain background picked by isRecommended and
     * grey text.
     */
    private void selectPlan(ConstraintSet set, int selectedIndicatorId, int selectedIndex) {
        for (int index = 0; index < layoutViews.planTabs.size(); index++) {
            ProductPlanPricing.ProductPlan plan = plans.get(index);
            if (index == selectedIndex) {
                int white = getResources().getColor(R.color.white_90pc);
                Drawable drawable = getResources()
                        .getDrawable(
                                plan.isRecommended()
                                        ? R.drawable.plan_bottom_rounded_corners_selected
                                        : R.drawable.plan_rounded_corners_selected
                        );
                ViewUtils.setBackground(layoutViews.planTabs.get(index), drawable);
                ((RobotoTextView) layoutViews.planTitles.get(index)).setTextColor(white);
                ((RobotoTextView) layoutViews.occurrenceViews.get(index)).setTextColor(white);

                // Every icon is repainted, not just the chosen column, so the column that was pink
                // before turns grey.
                for (int row = 0; row < featureButtons.length; row++) {
                    for (int column = 0; column < featureButtons[row].length; column++) {
                        ImageButton imageButton = featureButtons[row][column];
                        boolean featureAvailable = plans.get(row).getFeature().get(column);

                        int imageRes;
                        if (row == selectedIndex) {
                            if (featureAvailable) {
                                imageRes = R.drawable.ic_feature_available_pink;
                            }
                            else {
                                imageRes = R.drawable.ic_feature_unavailable_pink;
                            }
                        }
                        else {
                            if (featureAvailable) {
                                imageRes = R.drawable.ic_feature_available_grey;
                            }
                            else {
                                imageRes = R.drawable.ic_feature_unavailable_grey;
                            }
                        }
                        imageButton.setImageResource(imageRes);
                    }
                }

                // Moves the indicator under the chosen tab and applies the set right away, so the
                // move shows on click.
                alignPlanIndicator(set, selectedIndicatorId, layoutViews.planTabs.get(index).getId());
            }
            else {
                int brownishGreyFour = getResources().getColor(R.color.brownish_grey_four);
                ViewUtils.setBackground(
                        layoutViews.planTabs.get(index),
                        getResources()
                                .getDrawable(
                                        plan.isRecommended()
                                                ? R.drawable.plan_bottom_rounded_corners
                                                : R.drawable.plan_rounded_corners));
                ((RobotoTextView) layoutViews.planTitles.get(index)).setTextColor(brownishGreyFour);
                ((RobotoTextView) layoutViews.occurrenceViews.get(index)).setTextColor(brownishGreyFour);
            }
        }
    }

    /**
     * A linear scan by view id. It returns 0 when nothing matches, so an unknown view selects the
     * first plan.
     */
    private static int indexOfViewId(List<View> views, int viewId) {
        int selectedIndex = 0;
        for (int index = 0; index < views.size(); index++) {
            View view = views.get(index);
            if (view.getId() == viewId) {
                selectedIndex = index;
                break;
            }
        }
        return selectedIndex;
    }

    /**
     * Pinning both left and right to the tab centers the indicator horizontally under it, and its
     * top is fixed to the tab's bottom.
     */
    private void alignPlanIndicator(ConstraintSet set, int selectedIndicatorId, int planTabId) {
        set.connect(selectedIndicatorId, ConstraintSet.LEFT, planTabId, ConstraintSet.LEFT);
        set.connect(selectedIndicatorId, ConstraintSet.RIGHT, planTabId, ConstraintSet.RIGHT);
        set.connect(selectedIndicatorId, ConstraintSet.TOP, planTabId, ConstraintSet.BOTTOM);
        set.applyTo(mainLayout);
    }

    /**
     * Builds a 1dp by 24dp vertical bar whose start touches the end of connectFrom and whose top
     * lines up with connectTo. Its constraints only take effect when the set is applied.
     */
    private void addDividerBelow(ConstraintSet constraintSet, int connectFrom, int connectTo) {
        View divider = new View(getActivity());
        divider.setId(ViewUtils.generateId());
        mainLayout.addView(divider);
        divider.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white_eight));
        constraintSet.constrainWidth(divider.getId(), UiUtil.dipToPx(1));
        constraintSet.constrainHeight(divider.getId(), UiUtil.dipToPx(24));
        constraintSet.connect(divider.getId(), ConstraintSet.START, connectFrom, ConstraintSet.END);
        constraintSet.connect(divider.getId(), ConstraintSet.TOP, connectTo, ConstraintSet.TOP);
    }

    private ProductPlanPricing loadPricing() {
        // The RemoteConfig value wins; the bundled raw JSON is read only when that value is null
        // or empty.
        String configString = remoteConfig.getString("config_plan_pricing");
        if (Strings.isNullOrEmpty(configString)) {
            try {
                configString = IOUtils.readRawResource(getActivity(), R.raw.default_product_plan_pricing);
            }
            catch (IOException e) {
                // On a read failure, configString keeps its null or empty value, and the method
                // goes on to return null.
                Ln.d(TAG, e, "failed to read product plan pricing");
            }
        }
        if (!Strings.isNullOrEmpty(configString)) {
            try {
                return jsonMapper.readValue(configString, ProductPlanPricing.class);
            }
            catch (JSONStructureException | JSONValidationException e) {
                Ln.d(TAG, e, "failed to load product plan pricing data");
            }
        }
        // Reached when both sources are empty or when parsing or validation failed.
        return null;
    }

    /**
     * View lookups per column. Each list has exactly three entries, and index i is plan column i.
     */
    class LayoutViews {
        final List<View> saveLabels = Lists.newArrayList(
                rootView.findViewById(R.id.save),
                rootView.findViewById(R.id.save2),
                rootView.findViewById(R.id.save3)
        );
        final List<View> recommendedLabels = Lists.newArrayList(
                rootView.findViewById(R.id.recommended),
                rootView.findViewById(R.id.recommended2),
                rootView.findViewById(R.id.recommended3)
        );
        final List<View> planTabs = Lists.newArrayList(
                rootView.findViewById(R.id.planTab),
                rootView.findViewById(R.id.planTab2),
                rootView.findViewById(R.id.planTab3)
        );

        final List<View> occurrenceViews = Lists.newArrayList(
                rootView.findViewById(R.id.occurrence),
                rootView.findViewById(R.id.occurrence2),
                rootView.findViewById(R.id.occurrence3)
        );

        final List<View> planTitles = Lists.newArrayList(
                rootView.findViewById(R.id.planTitle),
                rootView.findViewById(R.id.planTitle2),
                rootView.findViewById(R.id.planTitle3)
        );

        final List<View> priceLayouts = Lists.newArrayList(
                rootView.findViewById(R.id.priceLayout),
                rootView.findViewById(R.id.priceLayout2),
                rootView.findViewById(R.id.priceLayout3)
        );

        final List<View> priceViews = Lists.newArrayList(
                rootView.findViewById(R.id.price),
                rootView.findViewById(R.id.price2),
                rootView.findViewById(R.id.price3)
        );

        final List<View> currencyViews = Lists.newArrayList(
                rootView.findViewById(R.id.currency),
                rootView.findViewById(R.id.currency2),
                rootView.findViewById(R.id.currency3)
        );

    }

}
