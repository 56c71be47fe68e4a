/*
 * One item class shared by the lifecycle card types. It holds the card, a config parsed from the
 * card's data (null when the data was empty) and a label. What it displays prefers the label and
 * falls back to the config's color.
 */
package co.sylavik.shared.mvp.main.today.domain.model;

import co.sylavik.shared.data.Card;
import co.sylavik.shared.ruleengine.data.LifecycleCardConfig;
import co.sylavik.shared.util.Strings;

public class LifecycleCardItem extends CardItem {
    public LifecycleCardConfig config;

    public String label;

    public LifecycleCardItem(Card card, LifecycleCardConfig config) {
        super(card);
        this.config = config;
    }

    public final boolean hasContent() {
        // The label is checked first, so config is read only when the label is null or empty; in
        // that case config must be non-null.
        return !Strings.isNullOrEmpty(label) || !Strings.isNullOrEmpty(config.getColor());
    }

    public final String getDisplayValue() {
        if (!Strings.isNullOrEmpty(label)) {
            return label;
        } else {
            return config.getColor();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        LifecycleCardItem that = (LifecycleCardItem) o;

        if (label != null ? !label.equals(that.label) : that.label != null) return false;
        return config != null ? config.equals(that.config) : that.config == null;
    }
}
