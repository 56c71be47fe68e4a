package co.sylavik.shared.mvp.main.community;

import co.sylavik.shared.data.LiveChallengeConfig;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.mvp.SimplePresenter;

/**
 * The community tab: the live challenge the user takes part in and the way to its community.
 */
public interface CommunityContract {

    interface View extends BaseView {
        void showCommunity(SkillTrack track, LiveChallengeConfig config, int participantCount);

        void showEmptyState();

        void openCommunity(String deepLink);
    }

    abstract class Presenter extends SimplePresenter<View> {
        public abstract void load();

        public abstract void onCommunityClicked();
    }
}
