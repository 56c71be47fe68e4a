package co.sylavik.shared.ruleengine.data.editorial;

import java.util.HashMap;
import java.util.Map;

/**
 * The type of an editorial card.
 *
 */
public enum EditorialCardType {

    SMALL(0),
    BIG(1),
    FULL_BLEED(2);

    /**
     * Built once in the static block from values(). If two constants shared a value, the later one
     * would replace the earlier in the map.
     */
    private static Map<Integer, EditorialCardType> map = new HashMap<>();

    static {
        for (EditorialCardType legEnum : EditorialCardType.values()) {
            map.put(legEnum.value, legEnum);
        }
    }

    private final int value;

    EditorialCardType(int value) {
        this.value = value;
    }

    /**
     * @param value
     * @return the {@link EditorialCardType} with the specified value, or null if there is none.
     */
    public static EditorialCardType valueOf(int value) {
        // Returns null for any number not listed, e.g. valueOf(3). The name-based valueOf(String)
        // from Enum is still available.
        return map.get(value);
    }

    /**
     * The integer value corresponding to this {@link EditorialCardType}.
     */
    public final int getValue() {
        return value;
    }

}
