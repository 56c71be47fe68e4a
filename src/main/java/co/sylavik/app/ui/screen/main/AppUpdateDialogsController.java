package co.sylavik.app.ui.screen.main;

import com.squareup.picasso.Picasso;

/**
 * The dialogs shown after an app update: a new content language, or a journey this version no
 * longer supports.
 */
public interface AppUpdateDialogsController {

    interface Listener {
        void openSkillTrackList();
    }

    void attach(MainActivity activity, Picasso picasso, Listener listener);

    void detach();

    void start();

    default void showDialogsIfNeeded() {
        start();
    }
}
