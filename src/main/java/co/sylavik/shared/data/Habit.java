/*
 * SquiDB table model for the habit table, with one row per habit keyed by a string id. The static
 * block creates each column property with its SQL constraints, places them in the properties array
 * in column order, then fills defaultValues. As a result, an unsaved Habit reports the same values
 * the SQL DEFAULT clauses would give. Accessors read and write through TableModel.get and set, and
 * setters return this for chaining. HabitSpec supplies icon, ritual-order and text helpers, and
 * this class delegates hashCode and toString to it.
 */
package co.sylavik.shared.data;

import com.yahoo.squidb.data.TableModel;
import com.yahoo.squidb.data.ValuesStorage;
import com.yahoo.squidb.sql.Property;
import com.yahoo.squidb.sql.Table;
import com.yahoo.squidb.sql.TableModelName;

import org.joda.time.DateTime;

public class Habit extends TableModel {

    /**
     * An array containing all of the properties of this class
     */
    public static final Property<?>[] properties = new Property<?>[19];

    /**
     * A singleton Table instance that represents this table in SQL.
     */
    public static final Table table = new Table(Habit.class, properties, "habit");

    /**
     * A singleton TableModelName instance containing this class and its table.
     */
    public static final TableModelName tableModelName = new TableModelName(Habit.class, table.getName());

    // PROPERTIES/FIELDS

    public static final Property.LongProperty rowIdProperty = new Property.LongProperty(tableModelName, "rowid");

    /**
     * Primary key; hashCode uses only this value.
     */
    public static final Property.StringProperty idProperty;

    /**
     * createdAt and updatedAt hold epoch milliseconds, which the setters take from a Joda
     * DateTime.
     */
    public static final Property.LongProperty createdAtProperty;

    public static final Property.LongProperty updatedAtProperty;

    public static final Property.StringProperty nameProperty;

    public static final Property.StringProperty subtitleProperty;

    public static final Property.StringProperty descriptionProperty;

    public static final Property.BooleanProperty countDownEnabledProperty;

    public static final Property.IntegerProperty countDownValueProperty;

    public static final Property.BooleanProperty customProperty;

    /**
     * Along with the afternoon and evening orders, gives the habit's position in one of three
     * rituals. HabitSpec treats a stored -1 as not scheduled and a missing value as no order at
     * all.
     */
    public static final Property.IntegerProperty orderMorningProperty;

    public static final Property.IntegerProperty orderAfternoonProperty;

    public static final Property.IntegerProperty orderEveningProperty;

    /**
     * The Android and iOS icons live in separate columns. HabitSpec.setIcon writes both, and
     * HabitSpec.getIcon picks one by platform.
     */
    public static final Property.StringProperty iconProperty;

    public static final Property.StringProperty iosIconProperty;

    public static final Property.StringProperty colorProperty;

    public static final Property.BooleanProperty deletedProperty;

    public static final Property.StringProperty noteQuestionProperty;

    public static final Property.BooleanProperty hiddenProperty;

    // DEFAULT VALUES

    protected static final ValuesStorage defaultValues;

    static {
        table.setRowIdProperty(rowIdProperty);
        idProperty = new Property.StringProperty(tableModelName, "id", "PRIMARY KEY");
        createdAtProperty = new Property.LongProperty(tableModelName, "createdAt");
        updatedAtProperty = new Property.LongProperty(tableModelName, "updatedAt");
        nameProperty = new Property.StringProperty(tableModelName, "name", "NOT NULL");
        subtitleProperty = new Property.StringProperty(tableModelName, "subtitle", "DEFAULT ''");
        descriptionProperty = new Property.StringProperty(tableModelName, "description", "DEFAULT ''");
        countDownEnabledProperty = new Property.BooleanProperty(tableModelName, "countDownEnabled", "DEFAULT 0");
        countDownValueProperty = new Property.IntegerProperty(tableModelName, "countDownValue", "DEFAULT 0");
        // The column names isCustom, isDeleted and isHidden differ from the property names, so
        // hand-written SQL must use the column names.
        customProperty = new Property.BooleanProperty(tableModelName, "isCustom", "DEFAULT 1");
        orderMorningProperty = new Property.IntegerProperty(tableModelName, "orderMorning");
        orderAfternoonProperty = new Property.IntegerProperty(tableModelName, "orderAfternoon");
        orderEveningProperty = new Property.IntegerProperty(tableModelName, "orderEvening");
        iconProperty = new Property.StringProperty(tableModelName, "icon");
        iosIconProperty = new Property.StringProperty(tableModelName, "iosIcon");
        colorProperty = new Property.StringProperty(tableModelName, "color");
        deletedProperty = new Property.BooleanProperty(tableModelName, "isDeleted", "DEFAULT 0");
        noteQuestionProperty = new Property.StringProperty(tableModelName, "noteQuestion", "DEFAULT ''");
        hiddenProperty = new Property.BooleanProperty(tableModelName, "isHidden", "DEFAULT 0");
        // The table was created with this array, so it is filled in place
        properties[0] = rowIdProperty;
        properties[1] = idProperty;
        properties[2] = createdAtProperty;
        properties[3] = updatedAtProperty;
        properties[4] = nameProperty;
        properties[5] = subtitleProperty;
        properties[6] = descriptionProperty;
        properties[7] = countDownEnabledProperty;
        properties[8] = countDownValueProperty;
        properties[9] = customProperty;
        properties[10] = orderMorningProperty;
        properties[11] = orderAfternoonProperty;
        properties[12] = orderEveningProperty;
        properties[13] = iconProperty;
        properties[14] = iosIconProperty;
        properties[15] = colorProperty;
        properties[16] = deletedProperty;
        properties[17] = noteQuestionProperty;
        properties[18] = hiddenProperty;
        defaultValues = new Habit().newValuesStorage();
        // Each put mirrors a DEFAULT clause above: empty strings for the text columns, false or 0
        // for count-down, deleted and hidden, and true for isCustom (DEFAULT 1). Columns without a
        // DEFAULT get no entry. If a DEFAULT clause changes without its put here, new models
        // disagree with rows the database fills in.
        defaultValues.put(subtitleProperty.getName(), "");
        defaultValues.put(descriptionProperty.getName(), "");
        defaultValues.put(countDownEnabledProperty.getName(), false);
        defaultValues.put(countDownValueProperty.getName(), 0);
        defaultValues.put(customProperty.getName(), true);
        defaultValues.put(deletedProperty.getName(), false);
        defaultValues.put(noteQuestionProperty.getName(), "");
        defaultValues.put(hiddenProperty.getName(), false);
    }

    // GETTERS

    @Override
    public Property.LongProperty getRowIdProperty() {
        return rowIdProperty;
    }

    @Override
    public ValuesStorage getDefaultValues() {
        return defaultValues;
    }

    @Override
    public long getRowId() {
        return super.getRowId();
    }

    public String getId() {
        return get(idProperty);
    }

    public final String getUid() {
        // Alias of getId that returns the same primary key.
        return getId();
    }

    public final Habit setId(String id) {
        set(idProperty, id);
        return this;
    }

    public final Habit setCreatedAt(DateTime createdAt) {
        set(createdAtProperty, createdAt == null ? null : createdAt.getMillis());
        return this;
    }

    public final Habit setUpdatedAt(DateTime updatedAt) {
        set(updatedAtProperty, updatedAt == null ? null : updatedAt.getMillis());
        return this;
    }

    public final String getName() {
        return get(nameProperty);
    }

    public final Habit setName(String name) {
        set(nameProperty, name);
        return this;
    }

    public final String getSubtitle() {
        return get(subtitleProperty);
    }

    public final String getDescription() {
        return get(descriptionProperty);
    }

    public final Boolean getCountDownEnabled() {
        return get(countDownEnabledProperty);
    }

    public final Habit setCountDownEnabled(Boolean countDownEnabled) {
        set(countDownEnabledProperty, countDownEnabled);
        return this;
    }

    public final Integer getCountDownValue() {
        return get(countDownValueProperty);
    }

    public final Habit setCountDownValue(Integer countDownValue) {
        set(countDownValueProperty, countDownValue);
        return this;
    }

    public final Boolean getCustom() {
        return get(customProperty);
    }

    public final boolean isCustom() {
        // Only Boolean.TRUE yields true, so a null stored in isCustom reads as false here instead
        // of throwing on unboxing.
        return Boolean.TRUE.equals(getCustom());
    }

    public final Habit setCustom(Boolean isCustom) {
        set(customProperty, isCustom);
        return this;
    }

    /**
     * Order in the Morning Ritual, -1 if not scheduled
     */
    public final Integer getOrderMorning() {
        return get(orderMorningProperty);
    }

    /**
     * Order in the Afternoon Ritual, -1 if not scheduled
     */
    public final Integer getOrderAfternoon() {
        return get(orderAfternoonProperty);
    }

    /**
     * Order in the Evening Ritual, -1 if not scheduled
     */
    public final Integer getOrderEvening() {
        return get(orderEveningProperty);
    }

    public final String getColor() {
        return get(colorProperty);
    }

    public final Habit setColor(String color) {
        set(colorProperty, color);
        return this;
    }

    public final String getTip() {
        // The tip is a transitory value under the key "tip", not a table column. Without that
        // value this returns null.
        return hasTransitory("tip") ? (String) getTransitory("tip") : null;
    }

    public final String getNoteQuestion() {
        return get(noteQuestionProperty);
    }

    public final Habit setNoteQuestion(String noteQuestion) {
        set(noteQuestionProperty, noteQuestion);
        return this;
    }

    public final Boolean getHidden() {
        return get(hiddenProperty);
    }

    // BUILT-IN OBJECT METHODS

    @Override
    public int hashCode() {
        // Only the id takes part, so Habit objects with the same id hash alike whatever their
        // other columns hold.
        return HabitSpec.computeHashCode(this);
    }

    @Override
    public String toString() {
        return HabitSpec.toString(this);
    }

    // SETTERS

    @Override
    public TableModel setRowId(long rowId) {
        // Returns this for chaining while keeping the TableModel return type of the overridden
        // method.
        super.setRowId(rowId);
        return this;
    }

}
