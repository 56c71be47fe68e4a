/*
 * Contract for the floating menu and bubble: the view takes the active rituals, today's rituals
 * and one RitualData for the bubble, or clears the bubble. The presenter, a SimplePresenter, loads
 * everything or only the bubble and is told when a bubble was seen.
 */
package co.sylavik.shared.mvp.main.floatingviews;

import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.mvp.SimplePresenter;
import co.sylavik.shared.mvp.main.floatingviews.domain.model.RitualData;
import co.sylavik.shared.mvp.main.floatingviews.domain.model.TodayRitual;

import java.util.List;

public interface FloatingViewsContract {

    interface View extends BaseView {
        void setRituals(List<Ritual> rituals);

        void setTodayRituals(List<TodayRitual> todayRitualList);

        void setRitualData(RitualData data);

        void clearRitualData();
    }

    abstract class Presenter extends SimplePresenter<View> {
        public abstract void load();

        public abstract void loadRitualData();

        public abstract void markRitualDataSeen(RitualData ritualData);
    }
}
