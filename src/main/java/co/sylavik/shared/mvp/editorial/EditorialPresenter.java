/*
 * Presents the editorial content. attach or start sets the view, load fetches the data on a
 * background thread and passes it to that view on the UI thread, and the click methods each send
 * one analytics event with the tapped item's title. The view field is the only state, and it is
 * read when the load finishes rather than when load is called.
 */
package co.sylavik.shared.mvp.editorial;

import co.sylavik.shared.analytics.AbstractedAnalytics;
import co.sylavik.shared.analytics.Analytics;
import co.sylavik.shared.mvp.editorial.model.EditorialCardCollectionItem;
import co.sylavik.shared.mvp.editorial.model.EditorialCardItem;
import co.sylavik.shared.mvp.editorial.model.EditorialDataItem;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.compat.Optional;

/**
 * Loads the editorial content in the background and hands it to the view, and reports the taps.
 */
public class EditorialPresenter implements EditorialContract.Presenter {
    private final EditorialDataProvider editorialDataProvider;
    private final AbstractedAnalytics analytics;
    /**
     * Not cleared by this presenter, so a load that finishes reports to the last view set.
     */
    private EditorialContract.View view;

    public EditorialPresenter(EditorialDataProvider editorialDataProvider, AbstractedAnalytics analytics) {
        this.editorialDataProvider = editorialDataProvider;
        this.analytics = analytics;
    }

    @Override
    public void attach(EditorialContract.View view) {
        this.view = view;
    }

    @Override
    public void start(EditorialContract.View view) {
        this.view = view;
    }

    @Override
    public Task<Void> load() {
        // continueWith runs after the load whatever its outcome, and the view is called only for a
        // non-null, present result; the returned task then completes with null.
        return Task.callInBackground(editorialDataProvider::getEditorialData).continueWith(task -> {
            Optional<EditorialDataItem> data = task.getResult();
            if (view != null && data != null && data.isPresent()) {
                view.onDataItemLoaded(data.get());
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onCardClicked(EditorialCardItem item) {
        // String.valueOf records the text "null" for an untitled card.
        analytics.trackEventWithProperties("Editorial Card Clicked", new Analytics.EventProperties("Title", String.valueOf(item.title)));
    }

    @Override
    public void onCollectionClicked(EditorialCardCollectionItem item) {
        analytics.trackEventWithProperties("Editorial Collection Clicked", new Analytics.EventProperties("Title", String.valueOf(item.title)));
    }
}
