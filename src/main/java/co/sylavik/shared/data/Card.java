/*
 * Maps one row of the card table through SquiDB's TableModel. Static Property objects name the ten
 * columns, and a static block registers them in column order, marks id as the row id and builds
 * default values matching the SQL DEFAULT clauses. The getters and setters read and write those
 * properties, storing Joda DateTime as epoch milliseconds and CardType as its enum name. Setters
 * return this so calls chain.
 */
package co.sylavik.shared.data;

import co.sylavik.shared.data.enums.CardType;

import com.yahoo.squidb.data.TableModel;
import com.yahoo.squidb.data.ValuesStorage;
import com.yahoo.squidb.sql.Property;
import com.yahoo.squidb.sql.Table;
import com.yahoo.squidb.sql.TableModelName;

import org.joda.time.DateTime;

public class Card extends TableModel {

    /**
     * Sized for exactly the ten columns declared below and filled by the static block, so a new
     * column needs both a larger size and an assignment there.
     */
    public static final Property<?>[] properties = new Property[10];
    public static final Table table = new Table(Card.class, properties, "card");
    public static final TableModelName tableModelName = new TableModelName(Card.class, table.getName());
    public static final Property.LongProperty idProperty = new Property.LongProperty(tableModelName, "id", "PRIMARY KEY AUTOINCREMENT");
    public static final Property.LongProperty createdAtProperty = new Property.LongProperty(tableModelName, "createdAt");
    public static final Property.LongProperty updatedAtProperty = new Property.LongProperty(tableModelName, "updatedAt");
    public static final Property.EnumProperty<CardType> typeProperty = new Property.EnumProperty<>(tableModelName, "type");
    public static final Property.BooleanProperty isDeletedProperty = new Property.BooleanProperty(tableModelName, "isDeleted", "DEFAULT 0");
    public static final Property.BooleanProperty canDismissProperty = new Property.BooleanProperty(tableModelName, "canDismiss", "DEFAULT 1");
    public static final Property.StringProperty dataProperty = new Property.StringProperty(tableModelName, "data", "DEFAULT ''");
    public static final Property.BooleanProperty isOfferProperty = new Property.BooleanProperty(tableModelName, "isOffer", "DEFAULT 0");
    public static final Property.BooleanProperty isCompletedProperty = new Property.BooleanProperty(tableModelName, "isCompleted", "DEFAULT 0");
    public static final Property.BooleanProperty isOpenProperty = new Property.BooleanProperty(tableModelName, "isOpen", "DEFAULT 0");
    protected static final ValuesStorage defaultValues;
    static {
        // Static initialisers run in textual order, so every property field is already set here;
        // the index walks slots 0 to 9 in column order and ends at 10, the array length.
        int index = 0;
        properties[index++] = idProperty;
        properties[index++] = createdAtProperty;
        properties[index++] = updatedAtProperty;
        properties[index++] = typeProperty;
        properties[index++] = isDeletedProperty;
        properties[index++] = canDismissProperty;
        properties[index++] = dataProperty;
        properties[index++] = isOfferProperty;
        properties[index++] = isCompletedProperty;
        properties[index++] = isOpenProperty;
        table.setRowIdProperty(idProperty);
        // A throwaway Card serves only to obtain a new, empty ValuesStorage.
        defaultValues = new Card().newValuesStorage();
        // These mirror the DEFAULT clauses above: DEFAULT 0 maps to false, DEFAULT 1 to true and
        // data to the empty string, while id, createdAt, updatedAt and type get no default.
        defaultValues.put(isDeletedProperty.getName(), Boolean.valueOf(false));
        defaultValues.put(canDismissProperty.getName(), Boolean.valueOf(true));
        defaultValues.put(dataProperty.getName(), "");
        defaultValues.put(isOfferProperty.getName(), Boolean.valueOf(false));
        defaultValues.put(isCompletedProperty.getName(), Boolean.valueOf(false));
        defaultValues.put(isOpenProperty.getName(), Boolean.valueOf(false));
    }

    @Override
    public Property.LongProperty getRowIdProperty() {
        return idProperty;
    }

    @Override
    public ValuesStorage getDefaultValues() {
        return defaultValues;
    }

    /**
     * Reads the row id, which is the id column registered as row id in the static block.
     */
    public final long getId() {
        return super.getRowId();
    }

    public final DateTime getCreatedAt() {
        // Checks for a stored non-null value first, so an unset or NULL column yields null instead
        // of a DateTime; the stored long is epoch milliseconds, so 0 reads back as the Unix epoch
        // instant.
        Long createdAtValue = containsNonNullValue(createdAtProperty) ? get(createdAtProperty) : null;
        return createdAtValue == null ? null : new DateTime(createdAtValue);
    }

    /**
     * A null date stores NULL; any other date stores its epoch milliseconds, the form getCreatedAt
     * reads back.
     */
    public final Card setCreatedAt(DateTime createdAt) {
        set(createdAtProperty, createdAt == null ? null : Long.valueOf(createdAt.getMillis()));
        return this;
    }

    /**
     * Uses the same millisecond encoding as setCreatedAt.
     */
    public final Card setUpdatedAt(DateTime updatedAt) {
        set(updatedAtProperty, updatedAt == null ? null : Long.valueOf(updatedAt.getMillis()));
        return this;
    }

    /**
     * The column holds the constant's name; CardType.valueOf throws IllegalArgumentException for a
     * stored name that matches no constant.
     */
    public final CardType getType() {
        String typeValue = get(typeProperty);
        return typeValue == null ? null : CardType.valueOf(typeValue);
    }

    /**
     * Writes type.name(), the exact form getType parses, or NULL for a null type.
     */
    public final Card setType(CardType type) {
        String typeName;
        if (type == null) {
            typeName = null;
        } else {
            typeName = type.name();
        }
        set(typeProperty, typeName);
        return this;
    }

    public final Card setDeleted(Boolean isDeleted) {
        set(isDeletedProperty, isDeleted);
        return this;
    }

    public final Boolean getCanDismiss() {
        return get(canDismissProperty);
    }

    public final Card setCanDismiss(Boolean canDismiss) {
        set(canDismissProperty, canDismiss);
        return this;
    }

    public final String getData() {
        return get(dataProperty);
    }

    public final Card setData(String data) {
        set(dataProperty, data);
        return this;
    }

    public final Card setOffer(Boolean isOffer) {
        set(isOfferProperty, isOffer);
        return this;
    }

    public final Card setCompleted(Boolean isCompleted) {
        set(isCompletedProperty, isCompleted);
        return this;
    }

    public final Boolean getOpen() {
        return get(isOpenProperty);
    }

    @Override
    public String toString() {
        return CardSpec.toString(this);
    }

    @Override
    public TableModel setRowId(long id) {
        super.setRowId(id);
        return this;
    }
}
