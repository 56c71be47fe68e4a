/*
 * Checkable card for one ritual period. It shows a header image and color chosen from its type, a
 * header text, and a check mark with a darker tint when checked. Construction injects Picasso,
 * inflates the bound layout, reads rc_type and rc_header from XML, and loads the images; rc_type
 * is required whenever attributes are given. The checked state lives in a single field. setChecked
 * updates the drawable state and the views without notifying anyone. toggle and onClick go through
 * setCheckedAndNotify, which calls the listener only on a real change.
 */
package co.sylavik.app.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

import co.sylavik.app.databinding.CardRitualCheckboxBinding;
import co.sylavik.app.di.AppComponent;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.helpers.ImageHelper;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.enums.RitualType;

import com.squareup.picasso.Picasso;

import java.util.Locale;

public class RitualCheckbox extends FrameLayout implements View.OnClickListener, Checkable {


    public interface OnCheckedChangeListener {
        /**
         * Called when the checked state of a ritual has changed.
         *
         * @param checkbox       the ritual whose state has changed
         * @param isCheck The new checked state.
         */
        void onCheckedChanged(RitualCheckbox checkbox, boolean isCheck);
    }

    Picasso picasso;
    private boolean checked = false;
    private OnCheckedChangeListener checkedChangeListener;
    private String header;
    private RitualType ritualType;
    /**
     * Set while the listener runs, so a toggle made from inside the callback changes state without
     * firing the listener again.
     */
    private boolean notifying;

    private CardRitualCheckboxBinding binding;

    public RitualCheckbox(Context context) {
        super(context);
        initView(context, null);
    }

    public RitualCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public RitualCheckbox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        ((AppComponent) Napkin.getComponent(this)).inject(this);
        this.binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.card_ritual_checkbox, this, true);
        // Attributes come only from XML; without them, header and ritualType stay null and no
        // images load.
        if (attrs != null) {
            final TypedArray typedArray = context.obtainStyledAttributes(attrs, co.sylavik.app.R.styleable.RitualCheckbox);
            try {
                // rc_type holds the type's ordinal; -1 means the attribute is absent, which is
                // treated as fatal.
                int ordinal = typedArray.getInt(co.sylavik.app.R.styleable.RitualCheckbox_rc_type, -1);
                if (ordinal == -1) {
                    throw new IllegalStateException("RitualCheckbox is missing an rc_type attribute");
                }

                header = typedArray.getString(co.sylavik.app.R.styleable.RitualCheckbox_rc_header);
                // Ordinals 0 to 2 map to the three types; any other value leaves ritualType null,
                // so no header images load.
                switch (ordinal) {
                    case 0:
                        this.ritualType = RitualType.MORNING;
                        break;

                    case 1:
                        this.ritualType = RitualType.AFTERNOON;
                        break;

                    case 2:
                        this.ritualType = RitualType.EVENING;
                        break;
                }
            } finally {
                // The array is recycled even when the missing-type exception is thrown.
                typedArray.recycle();
            }
        }

        if (binding != null) {
            binding.setHeader(header);
        }

        if (binding != null && ritualType != null) {
            String headerPath = "ritualHeader://"+ritualType.name().toLowerCase(Locale.US);
            picasso.load(ImageHelper.getRitualBackgroundId(headerPath))
                    .placeholder(R.drawable.img_ritual_bg_morning_ritual)
                    .into(binding.headerImage, null);

            binding.colorView.setBackgroundResource(ImageHelper.getRitualColorId(headerPath));
        }

        // Applies the look that matches the initial unchecked state.
        refreshViews();
    }

    @Override
    public void toggle() {
        setCheckedAndNotify(!checked, false);
    }

    /**
     * Flips the state without notifying the listener.
     */
    public final void toggleSilently() {
        setCheckedAndNotify(!checked, true);
    }

    private void setCheckedAndNotify(boolean newChecked, boolean fromRestoreState) {
        // Setting the current value again does nothing, so a repeated call never notifies twice.
        if (newChecked != checked) {
            setChecked(newChecked);
            if (!fromRestoreState && !notifying) {
                notifying = true;
                if (checkedChangeListener != null) {
                    checkedChangeListener.onCheckedChanged(this, checked);
                }
                notifying = false;
            }
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    /**
     * Changes the state and the visuals but never calls the listener; use toggle for a change that
     * notifies.
     */
    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        // Makes the view rebuild its drawable state through onCreateDrawableState, so selectors
        // keyed on state_checked update.
        refreshDrawableState();

        refreshViews();
    }

    private void refreshViews(){
        if(binding != null){
            // INVISIBLE, rather than GONE, keeps the check view's space in the layout.
            binding.checkView.setVisibility(this.checked ? VISIBLE : INVISIBLE);
            // A checked card gets the black_30 tint drawable, an unchecked card the black_20 one.
            ViewUtils.setBackground(binding.tintView, ContextCompat.getDrawable(getContext(), checked ? R.drawable.ritual_card_tint_black_30_all_rounded : R.drawable.ritual_card_tint_black_20_all_rounded));
        }
    }


    public RitualType getRitualType() {
        return ritualType;
    }

    private static final int[] STATE_CHECKED = {
            android.R.attr.state_checked
    };


    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Reserves one extra slot so mergeDrawableStates has room for state_checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(drawableState, STATE_CHECKED);
        }
        return drawableState;
    }

    @Override
    public void onClick(View v) {
        // A click toggles the state and notifies the listener.
        toggle();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.checkedChangeListener = onCheckedChangeListener;
    }

}
