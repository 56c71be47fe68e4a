/*
 * Section header entry; identity comes only from its type number, so any two dividers of one type
 * are equal.
 */
package co.sylavik.shared.mvp.main.today.domain.model;

/**
 * Section header: 0 today, 1 upcoming, 2 someday.
 */
public class DividerItem extends BaseItem {
    public static final int TODAY = 0;
    public static final int UPCOMING = 1;
    public static final int SOMEDAY = 2;

    public final int type;

    public DividerItem(int type) {
        this.type = type;
    }

    @Override
    public String getItemId() {
        // UPCOMING gives "DividerItem:1"; BaseItem's equals and hashCode use this id.
        return ItemIdFactory.createItemId(this, type);
    }
}
