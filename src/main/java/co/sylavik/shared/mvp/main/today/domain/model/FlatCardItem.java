/*
 * Wraps one FlatCardConfig as a BaseItem, so a flat card can sit in the same Today item list as
 * the other card types.
 */
package co.sylavik.shared.mvp.main.today.domain.model;

import co.sylavik.shared.ruleengine.data.FlatCardConfig;

public class FlatCardItem extends BaseItem {
    public final FlatCardConfig config;

    public FlatCardItem(FlatCardConfig config) {
        this.config = config;
    }

    @Override
    public final String getItemId() {
        return ItemIdFactory.createItemId(this, "");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        FlatCardItem that = (FlatCardItem) o;

        // Equal only when the base fields match and the configs are equal; two null configs count
        // as equal.
        return config != null ? config.equals(that.config) : that.config == null;
    }
}
