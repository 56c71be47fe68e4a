/*
 * A backup settings row with login, join, backup-now and progress controls, driven by two flags.
 * loggedIn and joinedSphere choose which one action button is visible: login when logged out, join
 * when logged in but not joined, and backup-now when both are true. Button clicks go to the
 * optional BackupListener, and onBackupFinished swaps the progress button back for backup-now.
 * View fields are set only by onBindViewHolder, so the setters store state and null-check the
 * views, and each bind reapplies the stored state.
 */
package co.sylavik.app.ui.views.preference;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.view.View;

import co.sylavik.app.ui.views.RobotoProgressButton;
import co.sylavik.mmf.app.R;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

public class SphereBackupPreference extends Preference {
    /**
     * Button that shows the backup progress
     */
    public RobotoProgressButton progressButton;
    /**
     * Button that starts the login process
     */
    public RobotoButton loginButton;
    /**
     * Shown only when logged in but not yet joined; tapping it calls listener.onJoinSphereClicked.
     */
    public RobotoButton joinSphereButton;
    /**
     * Button that starts the backup process
     */
    public RobotoButton backupNowButton;

    /**
     * Null until the first bind; setBackupDate updates it directly once it exists.
     */
    RobotoTextView dateText;
    /**
     * Kept so that a bind after setBackupDate still shows the date set before the view existed.
     */
    String backupDate;
    /**
     * Both flags start false, so a freshly bound row shows only the login button until the setters
     * are called.
     */
    boolean loggedIn = false;
    boolean joinedSphere = false;
    /**
     * Optional; every click handler checks it for null, so clicks do nothing until it is assigned.
     */
    public BackupListener listener;

    public SphereBackupPreference(Context context) {
        super(context);
        setLayoutResource(R.layout.preference_sphere_backup);
    }

    public SphereBackupPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.preference_sphere_backup);
    }

    public SphereBackupPreference(Context context, AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutResource(R.layout.preference_sphere_backup);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        progressButton = (RobotoProgressButton) holder.findViewById(R.id.progressButton);
        // The progress color is applied on each bind because the holder may supply a different
        // button view.
        @ColorInt int color = ContextCompat.getColor(getContext(), R.color.greyish_two);
        progressButton.setProgressColor(color);
        dateText = (RobotoTextView) holder.findViewById(R.id.backupDateText);
        joinSphereButton = (RobotoButton) holder.findViewById(R.id.joinSphereButton);
        loginButton = (RobotoButton) holder.findViewById(R.id.loginButton);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onLoginClicked();
            }
        });
        joinSphereButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onJoinSphereClicked();
            }
        });
        // Formats the last-backup text with the stored date on each bind, so a date set before
        // binding still appears.
        dateText.setText(getContext().getString(R.string.pref_sphere_backup_last, backupDate));
        backupNowButton = (RobotoButton) holder.findViewById(R.id.backupNowButton);
        backupNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onBackupNowClicked();
            }
        });
        // Applies the visibility rules to the views just found; without this, a rebound row would
        // show the layout's default button visibility.
        updateButtons();
    }

    /**
     * Views that are not bound yet are skipped. backupNowButton is shown without checking loggedIn
     * or joinedSphere, so after a backup its visibility comes from here, not from updateButtons.
     */
    public final void onBackupFinished() {
        if (progressButton != null) {
            // stop the progress animation
            progressButton.showingProgress = false;
            progressButton.progressDrawable.stop();
            progressButton.invalidate();
            progressButton.setVisibility(View.GONE);
        }
        if (backupNowButton != null) {
            backupNowButton.setVisibility(View.VISIBLE);
        }
    }

    public final void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
        updateButtons();
    }

    public final void setJoinedSphere(boolean joinedSphere) {
        this.joinedSphere = joinedSphere;
        updateButtons();
    }

    /**
     * When not logged in, only the login button is shown; the join and backup buttons are hidden.
     */
    private void updateButtons() {
        if (!loggedIn) {
            if (loginButton != null) loginButton.setVisibility(View.VISIBLE);
            if (joinSphereButton != null) joinSphereButton.setVisibility(View.GONE);
            if (backupNowButton != null) backupNowButton.setVisibility(View.GONE);
        } else {
            // Logged in: not joined shows only join, and joined shows only backup-now. Each branch
            // sets all three buttons so no earlier state leaves two visible.
            if (!joinedSphere) {
                if (loginButton != null) loginButton.setVisibility(View.GONE);
                if (backupNowButton != null) backupNowButton.setVisibility(View.GONE);
                if (joinSphereButton != null) joinSphereButton.setVisibility(View.VISIBLE);
            } else {
                if (loginButton != null) loginButton.setVisibility(View.GONE);
                if (joinSphereButton != null) joinSphereButton.setVisibility(View.GONE);
                if (backupNowButton != null) backupNowButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Stores the date for later binds and, if the row is already bound, updates the text
     * immediately.
     */
    public final void setBackupDate(String backupDate) {
        this.backupDate = backupDate;
        if(dateText != null) dateText.setText(getContext().getString(R.string.pref_sphere_backup_last, backupDate));
    }

    public interface BackupListener {
        void onBackupNowClicked();
        void onJoinSphereClicked();
        void onLoginClicked();
    }
}
