/*
 * Row layout for onboarding screens whose main text, secondary text and typeface come from XML
 * attributes or from later setter calls. Every constructor runs readAttributes. It reads the
 * attributes into fields, inflates the data-binding layout into this view, applies the minimum
 * height and the typeface, and then pushes the texts to the binding.
 */
package co.sylavik.app.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import co.sylavik.app.R;
import co.sylavik.app.databinding.LayoutOnboardingRowBinding;
import co.sylavik.app.ui.util.UiUtil;

import com.devspark.robototextview.RobotoTypefaces;

public class OnboardingRowLayout extends ConstraintLayout {

    private String mainText = null;
    private String secondaryText = null;
    private int textStyle = 0;

    private LayoutOnboardingRowBinding binding;

    public OnboardingRowLayout(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public OnboardingRowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public OnboardingRowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Without attributes, as with the Context-only constructor, the fields keep their
        // defaults: null texts and a textStyle of 0, which gives Roboto Regular.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OnboardingRowLayout);
            try {
                mainText = a.getString(R.styleable.OnboardingRowLayout_onboardingRowLayout_mainText);
                secondaryText = a.getString(R.styleable.OnboardingRowLayout_onboardingRowLayout_secondaryText);
                textStyle = a.getInt(R.styleable.OnboardingRowLayout_onboardingRowLayout_textStyle, 0);
            }
            finally {
                // Recycling in finally returns the TypedArray even if a read throws.
                a.recycle();
            }
        }

        // Inflation comes after the attributes are read because the text setters below need the
        // binding; attaching to this view makes the row's children part of it.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                co.sylavik.mmf.app.R.layout.layout_onboarding_row, this, true);
        this.setMinHeight(UiUtil.dipToPx(56));

        if (binding != null) {
            // textStyle 0 sets Roboto Regular and 1 Roboto Medium. Other values keep the layout's
            // typeface.
            switch (textStyle) {
                case 0:
                    RobotoTypefaces.setUpTypeface(binding.mainTextView, RobotoTypefaces.TYPEFACE_ROBOTO_REGULAR);
                    break;
                case 1:
                    RobotoTypefaces.setUpTypeface(binding.mainTextView, RobotoTypefaces.TYPEFACE_ROBOTO_MEDIUM);
                    break;
            }
        }

        // Going through the setters stores the values and binds them, the same path that callers
        // use later.
        setMainText(mainText);
        setSecondaryText(secondaryText);
    }

    public void setMainText(String main) {
        mainText = main;

        // The null checks skip binding updates if inflation produced no binding.
        if (binding != null) {
            binding.setMainText(mainText);
        }
    }

    public void setSecondaryText(String secondary) {
        secondaryText = secondary;

        if (binding != null) {
            binding.setSecondaryText(secondaryText);
            // Executing pending bindings applies the new secondary text now rather than at the
            // next frame, and requestLayout then makes that view remeasure for the new text.
            binding.executePendingBindings();
            binding.secondaryTextView.requestLayout();
        }
    }
}
