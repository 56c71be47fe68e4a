/*
 * Onboarding step tagged "questions" holding a list of questions and an optional intro; validate
 * requires the list and hands each entry to that question's own validate.
 */
package co.sylavik.shared.data;

import com.google.common.base.Preconditions;

import java.util.List;

public class OnboardingStepQuestions extends OnboardingStep {
    public static final String LABEL = "questions";

    private List<OnboardingQuestion> questions;
    private OnboardingIntro intro;

    public List<OnboardingQuestion> getQuestions() {
        return questions;
    }


    public OnboardingIntro getOnboardingIntro() {
        return intro;
    }

    public boolean hasOnboardingIntro() {
        return intro != null;
    }

    @Override
    public void validate() throws RuntimeException {

        // A null list throws here, while an empty list passes because the loop then does nothing;
        // a null element throws when its validate is called.
        Preconditions.checkNotNull(questions, "expected a non-null reference for %s", new Object[]{"questions"});
        for (OnboardingQuestion question : questions) {
            question.validate();
        }
    }

    @Override
    public String getType() {
        return LABEL;
    }
}
