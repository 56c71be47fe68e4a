/*
 * Holds one campaign's definition: an id, a limit, entry and exit condition strings and its
 * interactions. The private fields have no setters or constructor, so they keep their initial
 * values unless a mapper sets them by reflection; validate then requires an id and at least one
 * interaction.
 */
package co.sylavik.shared.ruleengine;

import co.sylavik.shared.data.Validate;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

public class Campaign implements Validate {
    private String id;
    /**
     * Stays 1 whenever the source data gives no limit.
     */
    private int limit = 1;
    private String entryCondition;
    private String exitCondition;
    private Interaction[] interactions;

    public String getId() {
        return id;
    }

    public int getLimit() {
        return limit;
    }

    public String getEntryCondition() {
        return entryCondition;
    }

    public String getExitCondition() {
        return exitCondition;
    }

    public Interaction[] getInteractions() {
        return interactions;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper("Campaign")
                .add("id", id)
                .add("limit", limit)
                .add("entryCondition", entryCondition)
                .add("exitCondition", exitCondition)
                .toString();
    }

    @Override
    public void validate() throws RuntimeException {
        Preconditions.checkNotNull(id, "id==null");
        Preconditions.checkNotNull(interactions, "interactions==null");
        Preconditions.checkArgument(interactions.length > 0, "interactions is empty");
    }
}
