/*
 * Onboarding view that shows a question's header title and header text and takes no input, so it
 * always passes validation.
 */
package co.sylavik.app.ui.views;

import android.content.Context;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.OnboardingQuestion;

public class OnboardingHeaderView extends OnboardingView {
    @BindView(R.id.questionTitleTextView)
    HtmlTextView questionTitleTextView;
    @BindView(R.id.questionSubtitleTextView)
    HtmlTextView questionSubtitleTextView;

    public OnboardingHeaderView(Context context, OnboardingQuestion question) {
        super(context, null, null);

        // The layout must be inflated before ButterKnife.bind, because otherwise the required
        // lookups of the two text views would fail.
        inflate(getContext(), R.layout.layout_onboarding_header, this);
        ButterKnife.bind(this);

        questionTitleTextView.setText(question.getHeaderTitle());
        questionSubtitleTextView.setText(question.getHeaderText());

        hideChildren();
    }

    @Override
    public final boolean validate() {
        // validate is always true here: the header has no input
        return true;
    }
}
