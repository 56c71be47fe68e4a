/*
 * Builds the end-of-survey screen entirely in code from the OnboardingStepEnd stored in the
 * arguments, with no layout file. Injection in onCreate supplies Picasso before onCreateView uses
 * it to load the icons. The button reports the step finished to the host, which listener holds
 * only when the hosting context implements OnboardingListener. Going back is refused, and a back
 * press is handed to the back-press listener as an end.
 */
package co.sylavik.app.ui.screen.onboarding;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.FragmentModule;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.screen.BaseFragment;
import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.shared.data.OnboardingStepEnd;
import co.sylavik.shared.util.Strings;

import com.squareup.picasso.Picasso;

import javax.inject.Inject;

/**
 * The end of the questions: a title, up to three points with their icons, and a button that
 * moves the onboarding on.
 */
public class OnboardingSurveyEndFragment extends BaseFragment implements OnboardingFragment {
    private static final String ARG_STEP = "step";

    @Inject
    Picasso picasso;
    private OnboardingListener listener;

    public static OnboardingSurveyEndFragment newInstance(OnboardingStepEnd step) {
        OnboardingSurveyEndFragment fragment = new OnboardingSurveyEndFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_STEP, step);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        if (context instanceof OnboardingListener) {
            listener = (OnboardingListener) context;
        }
    }

    /**
     * The injection line after super must stay in onCreate: onCreateView uses picasso and would
     * fail if it were still null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ActivityComponent) Napkin.getComponent(this)).plus(new FragmentModule(this)).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires an instance made by newInstance; without arguments getArguments() is null here.
        OnboardingStepEnd step = (OnboardingStepEnd) getArguments().getSerializable(ARG_STEP);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        // 24dp outer padding; each row gets half of it, 12dp, above, and each text 12dp to its
        // left.
        int padding = UiUtil.dpToPx(24);
        layout.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(getContext());
        title.setTextSize(24);
        title.setText(step.getTitle());
        layout.addView(title);
        // Parallel arrays: index i pairs text i with icon i, so the getters must stay in the same
        // order in both.
        String[] texts = {step.getText1(), step.getText2(), step.getText3()};
        String[] icons = {step.getIcon1(), step.getIcon2(), step.getIcon3()};
        for (int i = 0; i < texts.length; i++) {
            // A point with no text is dropped entirely, its icon included; for example text2 empty
            // and icon2 set gives only rows 1 and 3.
            if (Strings.isNullOrEmpty(texts[i])) {
                continue;
            }
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(0, padding / 2, 0, 0);
            // A text with no icon still gets a row, just without the 40dp by 40dp image.
            if (Strings.isNotEmpty(icons[i])) {
                ImageView icon = new ImageView(getContext());
                row.addView(icon, new LinearLayout.LayoutParams(UiUtil.dpToPx(40), UiUtil.dpToPx(40)));
                // Picasso loads asynchronously, so the row appears first and the image fills in
                // later.
                picasso.load(icons[i]).into(icon);
            }
            TextView text = new TextView(getContext());
            text.setPadding(padding / 2, 0, 0, 0);
            text.setText(texts[i]);
            row.addView(text);
            layout.addView(row);
        }
        Button button = new Button(getContext());
        button.setText(step.getButtonText());
        button.setOnClickListener(v -> {
            // Disabled on the first tap so repeated taps cannot report the step finished more than
            // once.
            button.setEnabled(false);
            if (listener != null) {
                listener.onFragmentFinished(this);
            }
        });
        layout.addView(button);
        return layout;
    }

    @Override
    public boolean canGoBack() {
        return false;
    }

    /**
     * The parameter hides the listener field; the call goes to the back-press listener, not to the
     * host.
     */
    @Override
    public void handleBackPressed(OnboardingFragmentBackPressListener listener) {
        listener.onEnd(true);
    }

    @Override
    public String getScreenName() {
        return "OnboardingSurveyEndFragment";
    }
}
