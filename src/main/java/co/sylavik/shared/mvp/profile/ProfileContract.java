package co.sylavik.shared.mvp.profile;

import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.mvp.SimplePresenter;

/**
 * The profile hub: who the user is, their journey, and the way to sign in or out.
 */
public interface ProfileContract {

    interface View extends BaseView {
        void showProfileConfig(ProfileConfig config);

        void showSignIn();

        void showSignedInOptions();

        void showSignedOutOptions();
    }

    /**
     * Listens to what the profile shows while a view is attached.
     */
    abstract class Presenter extends SimplePresenter<View> {
        public abstract void refresh();

        public abstract void onSignInClicked();

        public abstract void onAccountClicked();

        protected abstract void registerListeners();

        protected abstract void unregisterListeners();

        @Override
        protected void onStart() {
            registerListeners();
            refresh();
        }

        @Override
        protected void onStop() {
            unregisterListeners();
        }
    }
}
