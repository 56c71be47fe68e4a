package co.sylavik.app.ui.screen.main;

import co.sylavik.shared.data.Ritual;

import java.util.List;

/**
 * The floating action menu and the ritual bubble of the home screen.
 */
public interface FloatingViewsController {

    interface Listener {
        void onMmfFabClicked();

        void openChallengeList();

        void openPlayRitualFromTimeline(long ritualId, String ritualName);
    }

    /**
     * Tells whether the screen shown now may show the floating views.
     */
    interface ShowingFloatingViews {
        boolean isFloatingViewsShown();
    }

    void attach(MainActivity activity, boolean mmfHidden, ShowingFloatingViews showingViews, Listener listener);

    void detach();

    void loadPresenter();

    boolean closeMenuIfOpen();

    void showOnboardingTips();

    void refreshState();

    void setMenuColors(int color);

    /**
     * The rituals whose Today cards are on screen: the bubble doesn't show for them.
     */
    void setRituals(List<Ritual> rituals);

    default void refresh() {
        refreshState();
    }

    default void setColor(int color) {
        setMenuColors(color);
    }

    /**
     * After the user acted elsewhere: closes the menu and reloads the rituals it offers.
     */
    default void dismiss() {
        closeMenuIfOpen();
        loadPresenter();
    }

    /**
     * After a tab change: closes the menu and shows or hides the views for the new tab.
     */
    default void reset() {
        closeMenuIfOpen();
        refreshState();
    }
}
