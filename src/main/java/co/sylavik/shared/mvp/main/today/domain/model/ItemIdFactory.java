package co.sylavik.shared.mvp.main.today.domain.model;

/**
 * Item ids are the item's type followed by the id of what it shows, so two kinds of items never
 * share an id.
 */
public final class ItemIdFactory {
    private ItemIdFactory() {
    }

    public static String createItemId(BaseItem item, Object id) {
        return item.getClass().getSimpleName() + ":" + id;
    }
}
