/*
 * A checkbox row whose checked state comes from an injected StorableBoolean combined with overlay
 * permission, not from the stock CheckBoxPreference value. The constructor injects dependencies
 * and marks the box checked only when the stored flag is true and UiUtil.canDrawOverlays reports
 * permission. On bind, the custom layout is filled, and clicks on the row or the checkbox toggle
 * the state. Turning off clears the flag; turning on either sets it or, without permission, asks
 * clickListener to request permission and leaves it off.
 */
package co.sylavik.app.ui.views.preference;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import co.sylavik.app.di.AppComponent;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.kvstorage.UserStorage;

import com.devspark.robototextview.widget.RobotoCheckBox;
import com.devspark.robototextview.widget.RobotoTextView;

import javax.inject.Inject;

public class HabitHeadsCheckBoxPreference extends CheckBoxPreference {

    /**
     * Set by the injection call in the constructor, which must run before overlayChecked is
     * computed from it.
     */
    public StorableBoolean storableBoolean;

    public RobotoCheckBox checkBox;
    /**
     * In-memory checked state. It is written together with storableBoolean on each successful
     * toggle and pushed to checkBox after every click.
     */
    public boolean overlayChecked;
    @Inject UserStorage userStorage;
    /**
     * Optional; when null, trying to turn the box on without overlay permission has no visible
     * effect.
     */
    public OnPreferenceClickListener clickListener;

    public HabitHeadsCheckBoxPreference(Context context) {
        this(context, null);
    }

    public HabitHeadsCheckBoxPreference(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HabitHeadsCheckBoxPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ((AppComponent)Napkin.getComponent(context)).inject(this);
        setLayoutResource(R.layout.preference_sphere_checkbox);
        // Reads storableBoolean, so it must follow injection. A stored true shows unchecked if
        // permission is missing: a true flag with canDrawOverlays false gives false.
        overlayChecked = storableBoolean.get() && UiUtil.canDrawOverlays(getContext());
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {

        super.onBindViewHolder(holder);

        // checkBox is reassigned on every bind, so the click handlers update the views of the
        // latest bind.
        checkBox = (RobotoCheckBox) holder.findViewById(R.id.checkbox);
        RobotoTextView title = (RobotoTextView) holder.findViewById(R.id.title);
        RobotoTextView summary = (RobotoTextView) holder.findViewById(R.id.summary);
        ImageView icon = (ImageView) holder.findViewById(R.id.icon);

        // Filled explicitly from the preference's title, icon and summary into the views found by
        // the app's own ids.
        title.setText(getTitle());
        icon.setImageDrawable(getIcon());
        summary.setText(getSummary());

        // Shows overlayChecked, not the checked value CheckBoxPreference keeps for itself.
        checkBox.setChecked(overlayChecked);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (overlayChecked) {
                    overlayChecked = false;
                    storableBoolean.set(false);
                } else {
                    // Without permission, nothing is stored and overlayChecked stays false;
                    // clickListener receives the request instead.
                    if (!UiUtil.canDrawOverlays(getContext())) {
                        if (clickListener != null) {
                            clickListener.onRequestOverlayPermission();
                        }
                    } else {
                        overlayChecked = true;
                        storableBoolean.set(true);
                    }
                }
                checkBox.setChecked(overlayChecked);
            }
        });

        // A checkbox toggles itself before onClick runs, so the final setChecked puts it back in
        // line with overlayChecked. For example, tapping an unchecked box without permission
        // leaves it unchecked.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (overlayChecked) {
                    overlayChecked = false;
                    storableBoolean.set(false);
                } else {
                    if (!UiUtil.canDrawOverlays(getContext())) {
                        if (clickListener != null) {
                            clickListener.onRequestOverlayPermission();
                        }
                    } else {
                        overlayChecked = true;
                        storableBoolean.set(true);
                    }
                }
                checkBox.setChecked(overlayChecked);
            }
        });
    }

    /**
     * Implemented by the host to start the overlay permission request when the user tries to turn
     * the option on without it.
     */
    public interface OnPreferenceClickListener {
        void onRequestOverlayPermission();
    }
}
