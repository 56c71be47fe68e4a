package co.sylavik.app.ui.screen.onboarding;

import android.view.View;

/**
 * The header animation of the question screen, moved on at each question.
 */
public interface OnBoardingQuestionsAnimationController {
    View getView();

    void fadeOut();

    void animateStep(int delay, boolean forward, int step);
}
