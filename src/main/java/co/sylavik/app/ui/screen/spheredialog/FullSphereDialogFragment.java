/*
 * Shows a full-screen dialog offering two or three premium plans. On view creation it copies the
 * layout into a ConstraintSet with the content views visible, hides the bottom bar, wires the
 * click listeners and passes the source from the arguments to the presenter. showConfig fills the
 * texts and loads products from the inventory into one ProductPrice per configured id.
 * onPricesLoaded then runs on the UI thread executor: it binds the plan buttons, defaults the
 * selection to the second plan and animates to the stored layout. The plan buttons act as a
 * single-choice group. The continue button reports the selected product id to unlockButtonListener
 * and then dismisses the dialog, and scrolling turns a scrim behind the bottom bar on or off.
 */
package co.sylavik.app.ui.screen.spheredialog;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.transition.AutoTransition;
import android.support.transition.Transition;
import android.support.transition.TransitionManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.sylavik.app.billing.InventoryManager;
import co.sylavik.app.databinding.FragmentFullSphereDialogBinding;
import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.FragmentModule;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.util.ActivityUtils;
import co.sylavik.app.ui.util.SchedulingUtils;
import co.sylavik.app.ui.util.StatusBarUtils;
import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.app.ui.views.SpherePlanButton;
import co.sylavik.app.ui.views.ViewUtils;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.billing.PremiumManager;
import co.sylavik.shared.billing.Product;
import co.sylavik.shared.billing.ProductPrice;
import co.sylavik.shared.data.SphereDialogsConfigMap;
import co.sylavik.shared.mvp.spheredialog.FullSphereDialogContract;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.compat.Optional;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

public class FullSphereDialogFragment extends DialogFragment implements View.OnClickListener,
                                                            FullSphereDialogContract.View,
                                                            ObservableScrollViewCallbacks {

  /**
   * Argument key for the source string, read back lazily by readSource.
   */
  private static final String KEY_SOURCE = "FullSphereDialogFragment.KEY_SOURCE";

  /**
   * Listener for the continue button click.
   */
  public interface UnlockButtonListener {
    /**
     * Receives the resolved id of the selected plan when continue is tapped.
     */
    void onClick(String productId);
  }

  /**
   * Create a new instance of {@code FullSphereDialogFragment}
   *
   * @param source The source of where the dialog is from
   * @return an instance of {@code FullSphereDialogFragment}
   */
  public static FullSphereDialogFragment newInstance(String source) {
    // The source travels in the arguments bundle, which the fragment framework keeps across
    // fragment recreation.
    final Bundle args = new Bundle();
    args.putString(KEY_SOURCE, source);

    final FullSphereDialogFragment fragment = new FullSphereDialogFragment();
    fragment.setArguments(args);
    return fragment;
  }

  // Data
  private Supplier<Optional<String>> sourceSupplier;

  // Injected data
  @Inject FullSphereDialogContract.Presenter presenter;
  @Inject PremiumManager premiumManager;
  @Inject InventoryManager inventoryManager;

  private FragmentFullSphereDialogBinding binding;
  /**
   * Target layout with the content views visible, captured before any data arrives and applied
   * later by animateToPlans.
   */
  private ConstraintSet constraintSet;
  /**
   * One entry per configured product id, in config order; the plan buttons and click handlers read
   * it by fixed positions 0, 1 and 2.
   */
  private ImmutableList<ProductPrice> productPrices;
  /**
   * Null until prices load or a plan is tapped; onPricesLoaded falls back to index 1 only while it
   * is still null.
   */
  private ProductPrice selectedPrice;
  /**
   * Set by the caller; when null, the continue button only dismisses.
   */
  public UnlockButtonListener unlockButtonListener;

  public FullSphereDialogFragment() {
    // Memoized so the arguments are read once, on the first get in onCreateView, because they are
    // not yet set while the constructor runs.
    sourceSupplier = Suppliers.memoize(this::readSource);
  }

  private Optional<String> readSource() {
    // A missing source gives an empty Optional, but the arguments bundle itself must exist, as
    // newInstance ensures.
    return Optional.ofNullable(getArguments().getString(KEY_SOURCE));
  }

  @Override
  public String getScreenName() {
    return "FullSphereDialogFragment";
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ((ActivityComponent) Napkin.getComponent(this))
            .plus(new FragmentModule(this))
            .inject(this);
    // Style the dialog
    setStyle(STYLE_NORMAL, R.style.Theme_SylaVik_TranslucentStatusBar);
  }

  @Override
  public void onStart() {
    super.onStart();
    // Set view
    presenter.bindView(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Init presenter
    presenter.attachView(this);

    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_full_sphere_dialog, container, false);

    // Store layout for later use
    constraintSet = new ConstraintSet();
    // clone copies the live constraints, so the setVisibility calls below change only this copy;
    // the views keep their inflated visibility until animateToPlans applies it.
    constraintSet.clone(binding.constraintLayout);
    constraintSet.setVisibility(binding.title.getId(), ConstraintSet.VISIBLE);
    constraintSet.setVisibility(binding.description.getId(), ConstraintSet.VISIBLE);
    constraintSet.setVisibility(binding.plansContainer.getId(), ConstraintSet.VISIBLE);
    constraintSet.setVisibility(binding.billingInfo.getId(), ConstraintSet.VISIBLE);
    constraintSet.setVisibility(binding.detailsLayout.getId(), ConstraintSet.VISIBLE);
    constraintSet.setVisibility(binding.termsAndConditions.getId(), ConstraintSet.VISIBLE);

    // Move the close button below the status bar
    StatusBarUtils.obtainStatusBarMargin(binding.closeButton, this::setButtonTopMargin);
    // Overflow can be measured only after the scroll view and its child have real heights, so the
    // check waits for layout.
    SchedulingUtils.doAfterLayout(binding.scrollView, this::checkContentOverflow);

    // Underline Terms and condition text
    SpannableString content = new SpannableString(getString(R.string.terms_and_conditions));
    // The span runs from 0 to the full length, so the whole label is underlined.
    content.setSpan(new UnderlineSpan(), 0, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    binding.termsAndConditions.setText(content);
    // Assign click listener to text view
    binding.termsAndConditions.setOnClickListener(this::openTermsLink);

    // INVISIBLE keeps the bar's space in the layout; animateToPlans makes it visible once prices
    // are bound.
    binding.bottomContainer.setVisibility(View.INVISIBLE);
    binding.scrollView.setScrollViewCallbacks(this);

    // Set Click listeners
    binding.closeButton.setOnClickListener(this);
    binding.continueButton.setOnClickListener(this);
    binding.firstPlan.setOnClickListener(this);
    binding.secondPlan.setOnClickListener(this);
    binding.thirdPlan.setOnClickListener(this);

    // Pass source on
    presenter.loadConfig(sourceSupplier.get());
    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Pairs with attachView in onCreateView, so the presenter drops the view when it is destroyed.
    presenter.detachView();
  }

  private void setButtonTopMargin(int top) {
    ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.closeButton.getLayoutParams();
    // Start, end and bottom margins are reset to 0; only the top margin carries the given value.
    lp.setMargins(0, top, 0, 0);
  }

  private void checkContentOverflow() {
    // Show the scrim when the content overflows the scroll view
    boolean isOverflowing = isContentOverflowing(binding.scrollView);
    // This path only adds the scrim; content that fits leaves the bottom bar background unchanged.
    if (isOverflowing) {
      setScrimColor();
    }
  }

  /**
   * Check whether the content of the scroll view is taller than the scroll view itself
   *
   * @return true if the content overflows, false if it fits or there is no content
   */
  private boolean isContentOverflowing(ObservableScrollView scrollView) {
    // The scroll view's content is its first child; with no child the content counts as fitting.
    View scrollViewChild = scrollView.getChildAt(0);
    if (scrollViewChild != null) {
      int childHeight = scrollViewChild.getHeight();
      // Example: a scroll view 800 high with a child 760 high and paddings of 24 and 24 gives 800
      // < 808, so the content overflows.
      return scrollView.getHeight() < childHeight
              + scrollView.getPaddingTop() + scrollView.getPaddingBottom();
    }
    return false;
  }

  private void openTermsLink(View view) {
    // Uses Guava's absent Optional, not the compat Optional used elsewhere in this class.
    ActivityUtils.openTerms(getActivity(), com.google.common.base.Optional.absent());
  }

  @Override
  public void showConfig(SphereDialogsConfigMap.SphereDialogConfig dialogConfig) {
    // Update UI with configuration
    binding.title.setText(dialogConfig.getTitle());
    binding.description.setText(dialogConfig.getDescription());
    binding.billingInfo.setText(dialogConfig.getBillingInfo());
    // The best-deal tag always goes on the second plan, which is also the plan selected by
    // default.
    binding.secondPlan.setBestDealText(dialogConfig.getBestDealTag());

    // Build product list
    inventoryManager.getProducts(dialogConfig.getProductIds())
            .continueWith(inventory -> {
              List<ProductPrice> productPriceList = new ArrayList<>();
              for (String productId : dialogConfig.getProductIds()) {
                // Every entry shares the same inventory result and differs only in id and
                // quantity.
                ProductPrice productPrice = new ProductPrice().initWith(premiumManager, inventory.getResult());
                productPrice.id = productId;
                productPrice.usesAlias = false;
                // Half-yearly is checked first, so an id that matches both checks gets 6. Ids that
                // are neither keep the default quantity of ProductPrice.
                if (premiumManager.isHalfYearlyProduct(productId)) {
                  productPrice.quantity = 6;
                } else if (premiumManager.isYearlyProduct(productId)) {
                  productPrice.quantity = 12;
                }
                productPriceList.add(productPrice);
              }
              // The list is replaced as a whole, so readers never see a partly built list.
              productPrices = ImmutableList.copyOf(productPriceList);
              return null;
            })
            .continueWith(this::onPricesLoaded, Task.UI_THREAD_EXECUTOR);
  }

  private void animateToPlans() {
    binding.progressBar.setVisibility(View.GONE);

    ConstraintLayout container = binding.constraintLayout;
    Transition transition = new AutoTransition();
    // A 200 ms transition limited to the six views made visible in constraintSet; other changes in
    // the container are not animated.
    transition.setDuration(200L);
    transition.setInterpolator(new FastOutSlowInInterpolator());
    transition.addTarget(binding.title.getId());
    transition.addTarget(binding.description.getId());
    transition.addTarget(binding.plansContainer.getId());
    transition.addTarget(binding.billingInfo.getId());
    transition.addTarget(binding.detailsLayout.getId());
    transition.addTarget(binding.termsAndConditions.getId());
    // The delayed transition must start before applyTo so that the constraint change is captured
    // and animated.
    TransitionManager.beginDelayedTransition(container, transition);
    constraintSet.applyTo(container);
    binding.bottomContainer.setVisibility(View.VISIBLE);
  }

  private void bindPlanButton(SpherePlanButton button, ProductPrice price) {
    final String formattedPrice = price.getFormattedPrice();
    button.setPrice(formattedPrice);

    price.validate();
    // Maps an alias to its real product id before the currency lookup.
    String productId = price.usesAlias ? price.premiumManager.getProductIdFromAlias(price.id) : price.id;
    Iterator<Product> iterator = price.products.iterator();
    String currencyCode;
    // Uses the currency of the first product whose id matches. When none matches, it falls back to
    // the premium manager's default currency.
    while (true) {
      if (!iterator.hasNext()) {
        currencyCode = price.premiumManager.getDefaultCurrency();
        break;
      }
      Product p = iterator.next();
      if (p.productId.equals(productId)) {
        currencyCode = p.currency;
        break;
      }
    }
    button.setCurrency(currencyCode);

    String planId = price.resolveId();
    // Monthly plans get a plain per-month label and other plans get an asterisk after it. An id
    // that is neither half-yearly nor yearly is still labelled monthly.
    if (premiumManager.isMonthlyProduct(planId)) {
      button.setType(getString(R.string.monthly));
      button.setRecurrence(getString(R.string.per_month));
    } else {
      button.setRecurrence(getString(R.string.per_month) + "*");
      if (premiumManager.isHalfYearlyProduct(planId)) {
        button.setType(getString(R.string.purchase_semi_annual_plan));
      } else if (premiumManager.isYearlyProduct(planId)) {
        button.setType(getString(R.string.yearly));
      } else {
        button.setType(getString(R.string.monthly));
      }
    }
  }

  @Override
  public void onClick(View view) {
    // The listener receives resolveId of the plan picked by the user or of the default set in
    // onPricesLoaded.
    if (view.getId() == R.id.continueButton) {
      if (unlockButtonListener != null) {
        unlockButtonListener.onClick(selectedPrice.resolveId());
      }
      dismiss();
    } else if (view.getId() == R.id.closeButton) {
      dismiss();
    } else if (view.getId() == R.id.firstPlan) {
      // Make sure we're not toggling the state again keep the check state for clicking the same
      // radio button twice
      if (!binding.firstPlan.isChecked()) {
        // Each branch takes its price by a fixed position, so the button order must match the
        // order of the configured product ids.
        selectedPrice = productPrices.get(0);
        // Check the box
        binding.firstPlan.toggle();

        // Uncheck other boxes
        if (binding.secondPlan.isChecked()) {
          binding.secondPlan.toggle();
        }

        if (binding.thirdPlan.isChecked()) {
          binding.thirdPlan.toggle();
        }
      }
    } else if (view.getId() == R.id.secondPlan) {
      // Make sure we're not toggling the state again keep the check state for clicking the same
      // radio button twice
      if (!binding.secondPlan.isChecked()) {
        selectedPrice = productPrices.get(1);
        // Check the box
        binding.secondPlan.toggle();
        // Uncheck other boxes
        if (binding.firstPlan.isChecked()) {
          binding.firstPlan.toggle();
        }
        if (binding.thirdPlan.isChecked()) {
          binding.thirdPlan.toggle();
        }
      }
    } else if (view.getId() == R.id.thirdPlan) {
      // Make sure we're not toggling the state again keep the check state for clicking the same
      // radio button twice
      if (!binding.thirdPlan.isChecked()) {
        selectedPrice = productPrices.get(2);
        // Check the box
        binding.thirdPlan.toggle();
        // Uncheck other boxes
        if (binding.firstPlan.isChecked()) {
          binding.firstPlan.toggle();
        }
        if (binding.secondPlan.isChecked()) {
          binding.secondPlan.toggle();
        }
      }
    }
  }

  /**
   * No-op because scrolling is handled entirely in onScrollChanged.
   */
  @Override public void onDownMotionEvent() {}
  @Override
  public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
    // Guards against scroll callbacks that arrive before the view is inflated.
    if (binding != null) {
      // Example: with a child bottom of 1500 and a scroll view 900 high, any scrollY of 600 or
      // more counts as the bottom and removes the scrim; less restores it.
      final boolean atBottom = scrollY >= (binding.scrollView.getChildAt(0).getBottom() - binding.scrollView.getHeight());
      if (atBottom) {
        ViewUtils.setBackground(binding.bottomContainer, (Drawable) null);
      } else {
        setScrimColor();
      }
    }
  }

  private void setScrimColor() {
    // The same fixed colour is used when the content first overflows and while scrolling above the
    // bottom.
    ViewUtils.setBackgroundColor(binding.bottomContainer, Color.parseColor("#202020"));
  }

  @Override
  public void onUpOrCancelMotionEvent(ScrollState scrollState) {
  }

  /**
   * Ignores the task result and reads productPrices, which the previous continuation filled.
   */
  private Object onPricesLoaded(Task task) throws Exception {
    // Keeps a plan the user already chose; otherwise it checks the second plan.
    if (selectedPrice == null) {
      selectedPrice = productPrices.get(1);
      binding.secondPlan.setChecked(true);
    }
    bindPlanButton(binding.firstPlan, productPrices.get(0));
    bindPlanButton(binding.secondPlan, productPrices.get(1));
    // With exactly three prices the third button is bound. Any other count keeps two plans, with
    // 46dp side margins and the third button hidden.
    if (productPrices.size() == 3) {
      bindPlanButton(binding.thirdPlan, productPrices.get(2));
      animateToPlans();
      binding.plansContainer.setVisibility(View.VISIBLE);
    } else {
      // Animate transitions
      animateToPlans();
      // A fresh clone of the live layout rather than the stored constraintSet, so only the plan
      // container's margins change here.
      ConstraintSet constraintSet = new ConstraintSet();
      constraintSet.clone(binding.constraintLayout);
      constraintSet.setMargin(binding.plansContainer.getId(), ConstraintSet.START, UiUtil.dipToPx(46));
      constraintSet.setMargin(binding.plansContainer.getId(), ConstraintSet.END, UiUtil.dipToPx(46));
      constraintSet.applyTo(binding.constraintLayout);
      binding.thirdPlan.setVisibility(View.GONE);
    }
    return null;
  }
}
