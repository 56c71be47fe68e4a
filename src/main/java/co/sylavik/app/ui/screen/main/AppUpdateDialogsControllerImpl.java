/*
 * Serves as the view side of the app-update dialogs contract for MainActivity. attach injects the
 * presenter and registers this view, after which the presenter decides when to show or dismiss the
 * new-language and incompatible dialogs. start forwards to the presenter only while an activity is
 * attached. detach unregisters this view, dismisses any open dialog and drops every reference.
 * User choices flow back through presenter.onNewLanguageConfirmed,
 * presenter.onIncompatibleConfirmed and the listener's openSkillTrackList.
 */
package co.sylavik.app.ui.screen.main;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import javax.inject.Inject;

import co.sylavik.app.ui.util.DialogBuilder;
import co.sylavik.app.ui.util.SnackBarUtils;
import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.app.ui.views.RobotoProgressButton;
import co.sylavik.app.util.NetworkUtils;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.mvp.main.appupdatedialog.AppUpdateDialogsContract;

import com.squareup.picasso.Picasso;

public class AppUpdateDialogsControllerImpl implements AppUpdateDialogsController, AppUpdateDialogsContract.View {

    @Inject
    AppUpdateDialogsContract.Presenter presenter;

    /**
     * Receives openSkillTrackList from the incompatible dialog; cleared on detach.
     */
    AppUpdateDialogsController.Listener listener;
    private MainActivity     activity;
    private Picasso          picasso;
    private Dialog           languageDialog;
    private Dialog           incompatibleDialog;

    @Override
    public void attach(MainActivity activity, Picasso picasso, Listener listener) {
        // Injection must come first, because presenter is field-injected and used on the next
        // line.
        activity.getActivityComponent().inject(this);
        presenter.attach(this);
        this.activity = activity;
        this.picasso = picasso;
        this.listener = listener;
    }

    @Override
    public void detach() {
        // The null checks allow detach to run before any attach, or before either dialog has been
        // shown.
        if (presenter != null) {
            presenter.detach(this);
        }
        if (languageDialog != null) {
            languageDialog.dismiss();
        }
        if (incompatibleDialog != null) {
            incompatibleDialog.dismiss();
        }
        // Clearing the activity turns a later start into a no-op until attach runs again.
        activity = null;
        picasso = null;
        listener = null;
        languageDialog = null;
        incompatibleDialog = null;
    }

    @Override
    public void start() {
        boolean isAttached = activity != null;
        if (isAttached) {
            presenter.start();
        }
    }


    @Override
    public void showNewLanguageDialog() {
        // Places the button 24dp below the content, aligned to the end edge. Its raised look comes
        // from the ContextThemeWrapper style rather than from setters.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = UiUtil.dipToPx(24);
        layoutParams.gravity = Gravity.END;
        final RobotoProgressButton button = new RobotoProgressButton(new ContextThemeWrapper(activity, R.style.AppCompat_Button_Raised_Lipstick));
        button.setLayoutParams(layoutParams);
        button.setText(R.string.dialog_new_language_positive_button);
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        button.setTextColor(ContextCompat.getColor(activity, R.color.white_87pc));
        button.setProgressColor(ContextCompat.getColor(activity, R.color.white_87pc));
        DialogBuilder builder = new DialogBuilder(activity);
        builder.cancelable = false;
        builder.picasso = picasso;
        DialogBuilder.HeaderImage headerImage = builder.headerImage();
        headerImage.imageResId = R.drawable.img_on_you_own;
        // Kept in a field so that dismissNewLanguageDialog and detach can close it.
        languageDialog =  headerImage
                .setTitle(R.string.dialog_new_language_title)
                .withViews()
                .addText(activity.getString(R.string.dialog_new_language_content), 0, 16)
                .addView(button)
                .build();
        // Attached after build; it captures the button so a click can switch it into its progress
        // state.
        button.setOnClickListener(view -> this.onNewLanguageButtonClicked(button, view));
        languageDialog.show();
    }

    private void onNewLanguageButtonClicked(RobotoProgressButton button, View view) {
        // Offline, only a snackbar appears and the button stays enabled for another try. Online,
        // the button is disabled, relabelled and spinning before the presenter is told, and the
        // dialog stays open until the presenter calls dismissNewLanguageDialog.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            button.setEnabled(false);
            button.setCompoundDrawablePadding(UiUtil.dipToPx(8));
            button.setText(R.string.dialog_new_langauge_positive_button_disabled);
            button.startProgress();
            presenter.onNewLanguageConfirmed();
        } else {
            SnackBarUtils.show(activity.mainScreen.getRootView(), activity.getString(R.string.card_internet_required_title));
        }
    }

    @Override
    public void showSyncResult(boolean success) {
        // Picks the complete or failed message from the flag; it reads the activity's main screen,
        // so an attached activity is required.
        SnackBarUtils.show(activity.mainScreen.getRootView(), success ? activity.getString(R.string.advanced_settings_sync_complete) :activity.getString(R.string.sync_failed));
    }

    @Override
    public void dismissNewLanguageDialog() {
        // Expects showNewLanguageDialog to have run since the last detach, since the field is null
        // otherwise.
        languageDialog.dismiss();
    }

    @Override
    public void showIncompatibleDialog() {
        DialogBuilder builder = new DialogBuilder(activity);
        builder.cancelable = false;
        builder = builder.setPositiveText(R.string.dialog_incompatible_skilltrack_positive_button)
                .setPositiveColor(R.color.theme_color_accent);
        // Opens the skill track list through the listener before telling the presenter that the
        // user confirmed.
        builder.callback = new DialogBuilder.ButtonCallback() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        listener.openSkillTrackList();
                        presenter.onIncompatibleConfirmed();
                    }
                };
        // Built with no header and with only a positive button configured.
        incompatibleDialog = builder.noHeader().withSimpleBody()
                .setText(R.string.dialog_incompatible_skilltrack_content)
                .build();
        incompatibleDialog.show();
    }

    @Override
    public void dismissIncompatibleDialog() {
        // Expects showIncompatibleDialog to have run since the last detach, since the field is
        // null otherwise.
        incompatibleDialog.dismiss();
    }

    @Override
    public String getScreenName() {
        return null;
    }
}
