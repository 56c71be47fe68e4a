/*
 * Declares the editorial screen's two sides: the presenter loads the content and reports card and
 * collection taps, and the view receives the loaded content.
 */
package co.sylavik.shared.mvp.editorial;

import co.sylavik.shared.mvp.editorial.model.EditorialCardCollectionItem;
import co.sylavik.shared.mvp.editorial.model.EditorialCardItem;
import co.sylavik.shared.mvp.editorial.model.EditorialDataItem;
import co.sylavik.shared.task.Task;

public interface EditorialContract {

    interface View {
        void onDataItemLoaded(EditorialDataItem editorialDataItem);
    }

    interface Presenter {
        void attach(View view);

        /**
         * Like attach, start sets the view that load reports to.
         */
        void start(View view);

        Task<Void> load();

        void onCardClicked(EditorialCardItem item);

        void onCollectionClicked(EditorialCardCollectionItem item);
    }
}
