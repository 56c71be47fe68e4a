/*
 * SquiDB table model for the interactionholder table, with one row per record keyed by a string
 * id. Each row can hold an interaction string, a device token, a scheduled time as a long, a
 * campaign flag and a ScheduleState. The static block builds the properties, stores them in the
 * properties array in column order and then creates defaultValues. That storage stays empty
 * because no column declares a DEFAULT. toString delegates to InteractionHolderSpec.
 */
package co.sylavik.shared.data;

import co.sylavik.shared.data.enums.ScheduleState;

import com.yahoo.squidb.data.TableModel;
import com.yahoo.squidb.data.ValuesStorage;
import com.yahoo.squidb.sql.Property;
import com.yahoo.squidb.sql.Table;
import com.yahoo.squidb.sql.TableModelName;

public class InteractionHolder extends TableModel {

        /**
         * An array containing all of the properties of this class
         */
        public static final Property<?>[] properties = new Property<?>[7];

        /**
         * A singleton Table instance that represents this table in SQL.
         */
        public static final Table table = new Table(InteractionHolder.class, properties,
                "interactionholder");

        /**
         * A singleton TableModelName instance containing this class and its table.
         */
        public static final TableModelName tableModelName = new TableModelName(
                InteractionHolder.class, table.getName());

        // PROPERTIES/FIELDS

        public static final Property.LongProperty rowIdProperty = new Property.LongProperty(
                tableModelName, "rowid");

        public static final Property.StringProperty idProperty;

        public static final Property.StringProperty interactionProperty;

        public static final Property.StringProperty deviceTokenProperty;

        public static final Property.LongProperty scheduledTimeProperty;

        public static final Property.BooleanProperty partOfCampaignProperty;

        /**
         * Stored by enum constant name. This column has no NOT NULL, so a row may leave the state
         * unset.
         */
        public static final Property.EnumProperty<ScheduleState> scheduleStateProperty;

        // DEFAULT VALUES

        protected static final ValuesStorage defaultValues;

        static {
            table.setRowIdProperty(rowIdProperty);
            // Only id carries a constraint; every other column accepts null.
            idProperty = new Property.StringProperty(
                    tableModelName, "id", "PRIMARY KEY");
            interactionProperty = new Property.StringProperty(
                    tableModelName, "interaction");
            deviceTokenProperty = new Property.StringProperty(
                    tableModelName, "deviceToken");
            scheduledTimeProperty = new Property.LongProperty(
                    tableModelName, "scheduledTime");
            partOfCampaignProperty = new Property.BooleanProperty(
                    tableModelName, "isPartOfCampaign");
            scheduleStateProperty = new Property.EnumProperty<>(
                    tableModelName, "scheduleState");
            // The table was created with this array, so it is filled in place
            properties[0] = rowIdProperty;
            properties[1] = idProperty;
            properties[2] = interactionProperty;
            properties[3] = deviceTokenProperty;
            properties[4] = scheduledTimeProperty;
            properties[5] = partOfCampaignProperty;
            properties[6] = scheduleStateProperty;
            // Nothing is put into this storage, which matches the absence of DEFAULT clauses.
            defaultValues = new InteractionHolder()
                    .newValuesStorage();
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

        // BUILT-IN OBJECT METHODS

        @Override
        public String toString() {
            return InteractionHolderSpec.toString(this);
        }

        // SETTERS

        @Override
        public TableModel setRowId(long rowId) {
            // Returns this for chaining while keeping the TableModel return type.
            super.setRowId(rowId);
            return this;
        }

}
