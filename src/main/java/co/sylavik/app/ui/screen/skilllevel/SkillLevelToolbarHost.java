package co.sylavik.app.ui.screen.skilllevel;

import co.sylavik.app.ui.screen.ToolbarHost;

/**
 * Implemented by SkillLevelActivity, which drives its progress bar and system UI from these calls.
 */
interface SkillLevelToolbarHost extends ToolbarHost {

    /**
     * Sets the local progress of the skillLevel
     *
     * @param progress a value between [0, 1]
     */
    void setProgress(float progress);

    /**
     * Sets whether the skillLevel is in a loading state
     */
    void setLoading(boolean isLoading);

    /**
     * Hide the keyboard
     */
    void hideKeyboard();
}
