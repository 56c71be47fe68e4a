/*
 * Lets the user name a ritual for a challenge: it copies the challenge fields from the attached
 * ChallengeOnboardingActivity and pre-fills the input. A debounced text stream keeps the local
 * name and the activity's copy in sync, and toggles the fab when the input changes between empty
 * and non-empty. Submitting by fab tap or the keyboard's Done action re-reads the live text and
 * calls goToNextStep only for a non-empty name.
 */
package co.sylavik.app.ui.screen.challengeonboarding;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import co.sylavik.app.databinding.FragmentNewRitualNameBinding;
import co.sylavik.app.ui.screen.newonboarding.OnboardingBaseActivity;
import co.sylavik.app.ui.util.EmojiCompat;
import co.sylavik.app.ui.util.KeyboardUtil;
import co.sylavik.app.util.AndroidUtils;
import co.sylavik.app.util.If;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.analytics.Analytics;
import co.sylavik.shared.util.Strings;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class NewRitualNameFragment extends ChallengeBaseOnboardingFragment {

    String challengeUid;

    String challengeTitle;

    String ritualName;

    int ctaColor;

    Disposable textSubscription;

    Handler handler = new Handler();

    @Override
    protected final void onBindingCreated(ViewDataBinding binding) {
        FragmentNewRitualNameBinding b = (FragmentNewRitualNameBinding) binding;
        hideFab(false);

        hideFab();
        b.fab.setOnClickListener(this::onFabClicked);

        b.ritualNameInput.setOnEditorActionListener(this::onEditorAction);
        // Edits collapse to one event per 300 ms pause and are handled on the main thread;
        // distinctUntilChanged after the emptiness check toggles the fab only when emptiness
        // changes, not on every keystroke.
        textSubscription = RxTextView.afterTextChangeEvents(b.ritualNameInput)
                .debounce(300, TimeUnit.MILLISECONDS, Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .map(NewRitualNameFragment::textOf)
                .doOnNext(this::onRitualNameChanged)
                .map(Strings::isNullOrEmpty)
                .distinctUntilChanged()
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onVisibilityChanged);

        b.topText.setText(Html.fromHtml(getString(R.string.challenge_ritual_name_top_text, challengeTitle)));
        b.ritualNameInput.setText(ritualName);
        // Puts the cursor after the pre-filled name; ritualName must be non-null here.
        b.ritualNameInput.setSelection(ritualName.length());
        if (AndroidUtils.supportsEmoji()) {
            b.setBottomText(EmojiCompat.getStrategy().process(getResources().getString(R.string.challenge_ritual_name_bottom_text, "\uD83D\uDCAA", "\uD83D\uDE4F", "\uD83E\uDD17")));
        }
    }

    @Override
    protected final void onActivityAttached(OnboardingBaseActivity activity) {
        onChallengeActivityAttached((ChallengeOnboardingActivity) activity);
    }

    public NewRitualNameFragment() {
    }

    public static NewRitualNameFragment newInstance() {
        NewRitualNameFragment fragment = new NewRitualNameFragment();

        Bundle b = new Bundle();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public final String getTitle(Context context) {
        return context.getString(R.string.get_ready_capped);
    }

    /**
     * The copied fields are read later by onBindingCreated, the analytics event and getCtaColor.
     */
    @Override
    protected final void onChallengeActivityAttached(ChallengeOnboardingActivity activity) {
        super.onChallengeActivityAttached(activity);
        challengeUid = activity.challengeUid;
        challengeTitle = activity.challengeTitle;
        ctaColor = activity.ctaColor;
        ritualName = activity.ritualName;
    }

    @Override
    protected final int getCtaColor() {
        return ctaColor;
    }

    private void onFabClicked(View view) {
        Analytics.trackEventWithProperties("Fab Tap", new Analytics.EventProperties(
                "Category", "Challenges Feature",
                "Screen", "NewHabitNameFragment",
                "Id", challengeUid,
                "Value", ritualName));
        submitIfValid();
    }

    /**
     * Only Done with a non-empty name is consumed; otherwise false lets the editor's default
     * handling run.
     */
    private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE && submitIfValid()) {
            view.setOnEditorActionListener(null); // Prevent handling onDone twice
            return true;
        }
        return false;
    }

    private static String textOf(TextViewAfterTextChangeEvent v) throws Exception {
        return v.editable().toString();
    }

    /**
     * Receives the Strings.isNullOrEmpty result: true calls hideFab(true), false calls showFab.
     */
    private void onVisibilityChanged(Boolean hasText) throws Exception {
        if (hasText) {
            hideFab(true);
        } else {
            showFab();
        }
    }

    /**
     * Returns true only after starting navigation; with no binding it checks the last stored
     * ritualName.
     */
    private boolean submitIfValid() {
        // This reads the live input text, not the debounced field.
        FragmentNewRitualNameBinding b = (FragmentNewRitualNameBinding) this.viewBinding;
        if (b != null) {
            onRitualNameChanged(b.ritualNameInput.getText().toString());
        }
        if (!ritualName.isEmpty()) {
            hideFab(true);
            goToNextStep();

            return true;
        }
        return false;
    }

    /**
     * Called from the stream and on submit, so the activity's copy is current even for a submit
     * inside the debounce window.
     */
    void onRitualNameChanged(String ritualName) {
        this.ritualName = ritualName;

        If.of((ChallengeOnboardingActivity) getOnboardingActivity())
                 .ifPresent(this::saveRitualName);
    }

    private void saveRitualName(ChallengeOnboardingActivity activity) {
        activity.ritualName = ritualName;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (textSubscription != null) {
            textSubscription.dispose();
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Focus and keyboard are requested 300 ms after resume; focusNameField also checks for a
        // missing binding.
        handler.postDelayed(this::focusNameField, 300);
    }

    private void focusNameField() {
        FragmentNewRitualNameBinding b = (FragmentNewRitualNameBinding) this.viewBinding;
        if (b != null) {
            b.ritualNameInput.requestFocus();
            KeyboardUtil.showKeyboard(b.container.getContext(), b.ritualNameInput);
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_new_ritual_name;
    }

    @Override
    public final String getScreenName() {
        return "NewHabitNameFragment";
    }
}
