package co.sylavik.shared.mvp.main.today.domain.model;

/**
 * One entry of the Today list. Items are compared by value so that the list can tell which cards
 * changed between two loads.
 */
public abstract class BaseItem {

    public abstract String getItemId();

    /**
     * Completed items are placed after the pending ones of the same day.
     */
    public boolean isCompleted() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        return o != null && getClass() == o.getClass() && getItemId().equals(((BaseItem) o).getItemId());
    }

    @Override
    public int hashCode() {
        return getItemId().hashCode();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + getItemId() + "}";
    }
}
