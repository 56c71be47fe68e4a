/*
 * A checkable plan card whose labels come from XML attributes or setters and whose colors change
 * with its checked state. initView reads the styled attributes, inflates a data-binding layout
 * attached to this view, and pushes each value through its setter into the binding. setChecked
 * stores the flag and refreshes the drawable state so that state_checked reaches backgrounds
 * through onCreateDrawableState. It then recolors the banner, the texts and the frame.
 */
package co.sylavik.app.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;

import co.sylavik.app.R;
import co.sylavik.app.databinding.LayoutSpherePlanButtonBinding;

public class SpherePlanButton extends ConstraintLayout implements View.OnClickListener, Checkable {

    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    /**
     * Set in initView before any setter is called. While it is null, the setters still store their
     * value but skip forwarding it.
     */
    LayoutSpherePlanButtonBinding binding;

    private String bestDealText = null;
    private String type = null;
    private String price = null;
    private String currency = null;
    private String recurrence = null;
    private boolean checked = false;

    public SpherePlanButton(Context context) {
        super(context);
        initView(context, null);
    }

    public SpherePlanButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public SpherePlanButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SpherePlanButton);
            // Recycling in finally releases the TypedArray even if a read throws. Attributes that
            // are not set read as null.
            try {
                bestDealText = array.getString(R.styleable.SpherePlanButton_spherePlanButton_bestDealText);
                type = array.getString(R.styleable.SpherePlanButton_spherePlanButton_type);
                price = array.getString(R.styleable.SpherePlanButton_spherePlanButton_price);
                currency = array.getString(R.styleable.SpherePlanButton_spherePlanButton_currency);
                recurrence = array.getString(R.styleable.SpherePlanButton_spherePlanButton_recurrence);
            } finally {
                array.recycle();
            }
        }
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                co.sylavik.mmf.app.R.layout.layout_sphere_plan_button, this, true);

        // Pushes the attribute values, or nulls, into the binding now that it exists.
        setBestDealText(bestDealText);
        setType(type);
        setPrice(price);
        setCurrency(currency);
        setRecurrence(recurrence);
    }

    public void setBestDealText(String bestDealText) {
        this.bestDealText = bestDealText;
        if(binding != null) {
            binding.setBestDealText(bestDealText);
        }
    }

    public void setType(String type) {
        this.type = type;
        if(binding != null) {
            binding.setType(type);
        }
    }

    public void setPrice(String price) {
        this.price = price;
        if(binding != null) {
            binding.setPrice(price);
        }
    }

    public void setCurrency(String currency) {
        this.currency = currency;
        if(binding != null) {
            binding.setCurrency(currency);
        }
    }

    public void setRecurrence(String recurrence) {
        this.recurrence = recurrence;
        if(binding != null) {
            binding.setRecurrence(recurrence);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Only real changes are applied. Since checked starts false, a first setChecked(false)
        // leaves the layout's own colors untouched.
        if (checked != this.checked) {
            this.checked = checked;
            // Triggers onCreateDrawableState so that background selectors see the new state.
            refreshDrawableState();

            if (binding != null) {
                int pageBackgroundColor;
                int textColor;
                // Checked uses fixed colors and a rounded frame background. Unchecked uses a gray
                // banner and a color resource for the texts, and removes the frame background.
                if (isChecked()) {
                    pageBackgroundColor = Color.parseColor("#76f9ff");
                    textColor = Color.parseColor("#0a4e51");

                    binding.typeText.setTextColor(Color.parseColor("#00bcbc"));
                    ViewUtils.setBackground(binding.planFrame, ContextCompat.getDrawable(binding.planFrame.getContext(), co.sylavik.mmf.app.R.drawable.rectangle_rounded_corners_robins));
                } else {
                    pageBackgroundColor = Color.parseColor("#bebebe");
                    textColor =  ContextCompat.getColor(binding.typeText.getContext(), co.sylavik.mmf.app.R.color.brownish_grey_three);;

                    binding.typeText.setTextColor(textColor);
                    ViewUtils.setBackground(binding.planFrame, null);
                }

                binding.bannerView.setBackgroundColor(pageBackgroundColor);
                binding.priceText.setTextColor(textColor);
                binding.currencyText.setTextColor(textColor);
                binding.recurrenceText.setTextColor(textColor);
            }
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved for the state_checked entry merged in below.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public void onClick(View view) {
        // Each call flips the checked state through setChecked.
        toggle();
    }

}
