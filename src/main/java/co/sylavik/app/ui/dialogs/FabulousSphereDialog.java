/*
 * Two factory methods inflate the same sphere layout, fill it either as an unlock prompt or as a
 * success message, and hand the view to the private constructor, which wires the unlock button and
 * sets the view. The unlock prompt picks its background, description and button label by badge
 * type, and takes each text from remote config with a local string as the fallback. Any tap on the
 * button dismisses the dialog, and onUnlockListener, if set, is called first, only for the unlock
 * button.
 */
package co.sylavik.app.ui.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import co.sylavik.mmf.app.R;
import co.sylavik.shared.config.RemoteConfig;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

public class FabulousSphereDialog extends AlertDialog implements View.OnClickListener {

    /**
     * Optional; onClick skips it when null and still dismisses.
     */
    public DialogInterface.OnClickListener onUnlockListener;

    /**
     * Looks the unlock button up again in the passed view, so the view must come from the sphere
     * layout.
     */
    private FabulousSphereDialog(Context context, View view) {
        super(context);

        RobotoButton unlockButton = (RobotoButton) view.findViewById(R.id.unlockButton);
        unlockButton.setOnClickListener(this);

        setView(view);
    }

    /**
     * @param badgeType the Badge Type that provided this sphere dialog info. Currently we have configured premium dialogs for "habit_icon" and "upcoming_journeys" badge types and default dialog for rest of the types
     * @return FabulousSphereDialog
     */
    public static FabulousSphereDialog create(Context context, RemoteConfig config, String badgeType) {
        View view = View.inflate(context, R.layout.dialog_fabulous_sphere, null);

        RobotoButton unlockButton = (RobotoButton) view.findViewById(R.id.unlockButton);
        RobotoTextView titleTextView = (RobotoTextView) view.findViewById(R.id.title);
        RobotoTextView descriptionTextView = (RobotoTextView) view.findViewById(R.id.description);
        ImageView sphereImageView = (ImageView) view.findViewById(R.id.sphere);
        ImageView sphereIconImageView = (ImageView) view.findViewById(R.id.icon);
        ImageView bgImageView = (ImageView) view.findViewById(R.id.backgroundImage);

        titleTextView.setText(context.getString(R.string.dialog_fabulous_sphere_unlock_title));

        String descriptionText;
        String unlockButtonText;
        int backgroundImageRes;

        // A null badgeType throws NullPointerException in this string switch; any type other than
        // the two named ones falls to the starry-night default.
        switch (badgeType) {
            case "upcoming_journeys": {
                backgroundImageRes = R.drawable.dialog_sphere_upcoming_journeys;
                // Each text is read from a RemoteConfig key, and a formatted local string with the
                // argument 7 is given as the default.
                descriptionText = config.getString("config_sphere_dialog_premium_upcoming_journeys_text", context.getString(R.string.dialog_fabulous_sphere_unlock_habit_text, 7));
                unlockButtonText = config.getString("config_sphere_dialog_premium_upcoming_journeys_cta", context.getString(R.string.dialog_fabulous_sphere_unlock_unlock));
            }
            break;
            case "habit_icon": {
                backgroundImageRes = R.drawable.dialog_sphere_habit_icon;
                descriptionText = config.getString("config_sphere_dialog_premium_habits_text", context.getString(R.string.dialog_fabulous_sphere_unlock_upcoming_journey_text, 7));
                unlockButtonText = config.getString("config_sphere_dialog_premium_habits_cta", context.getString(R.string.dialog_fabulous_sphere_unlock_unlock));
            }
            break;
            default: {
                backgroundImageRes = R.drawable.img_fabulous_sphere_starry_night;
                descriptionText = config.getString("config_sphere_dialog_premium_default_text", context.getString(R.string.dialog_fabulous_sphere_unlock_text, 7));
                unlockButtonText = config.getString("config_sphere_dialog_premium_default_cta", context.getString(R.string.dialog_fabulous_sphere_unlock_unlock));
            }
            break;
        }

        bgImageView.setImageResource(backgroundImageRes);
        descriptionTextView.setText(descriptionText);
        unlockButton.setText(unlockButtonText);

        // Only the unlock prompt shows the incomplete sphere and makes the icon visible;
        // createSuccess leaves the icon as the layout defines it.
        sphereImageView.setImageResource(R.drawable.img_fabulous_sphere_not_complete_small_solid);

        sphereIconImageView.setVisibility(View.VISIBLE);
        return new FabulousSphereDialog(context, view);
    }

    /**
     * Fills the layout as a success message: the complete sphere, white_90pc text and a continue
     * label on the same unlockButton, so a set onUnlockListener would still fire on that tap.
     */
    public static FabulousSphereDialog createSuccess(Context context) {
        View view = View.inflate(context, R.layout.dialog_fabulous_sphere, null);

        RobotoButton unlockButton = (RobotoButton) view.findViewById(R.id.unlockButton);
        RobotoTextView titleTextView = (RobotoTextView) view.findViewById(R.id.title);
        RobotoTextView descriptionTextView = (RobotoTextView) view.findViewById(R.id.description);
        ImageView sphereImageView = (ImageView) view.findViewById(R.id.sphere);
        ImageView bgImageView = (ImageView) view.findViewById(R.id.backgroundImage);

        titleTextView.setText(context.getString(R.string.dialog_fabulous_sphere_success_title));
        descriptionTextView.setText(context.getString(R.string.dialog_fabulous_sphere_success_text));
        bgImageView.setImageResource(R.drawable.img_fabulous_sphere_starry_night);
        sphereImageView.setImageResource(R.drawable.img_fabulous_sphere_complete_small_solid);

        titleTextView.setTextColor(ContextCompat.getColor(context, R.color.white_90pc));
        descriptionTextView.setTextColor(ContextCompat.getColor(context, R.color.white_90pc));
        unlockButton.setText(context.getString(R.string.dialog_fabulous_sphere_success_continue));
        return new FabulousSphereDialog(context, view);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.unlockButton && onUnlockListener != null) {
            onUnlockListener.onClick(this, R.id.unlockButton);
        }

        // Runs on every tap of a view using this listener, whether or not a listener was called.
        dismiss();
    }
}
