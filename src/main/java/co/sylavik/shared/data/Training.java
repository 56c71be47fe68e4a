/*
 * Maps one row of the "training" table to a SquiDB TableModel, with typed getters and a few fluent
 * setters over its columns. The static Property fields describe the columns. A static block
 * gathers them into the properties array that the Table was built with, and a second static block
 * builds the shared default values that getDefaultValues returns. The enum column is stored as the
 * constant's name and converted on each read and write. hashCode and toString are computed by
 * TrainingSpec.
 */
package co.sylavik.shared.data;

import co.sylavik.shared.data.enums.DownloadState;

import com.yahoo.squidb.data.TableModel;
import com.yahoo.squidb.data.ValuesStorage;
import com.yahoo.squidb.sql.Property;
import com.yahoo.squidb.sql.Property.BooleanProperty;
import com.yahoo.squidb.sql.Property.EnumProperty;
import com.yahoo.squidb.sql.Property.IntegerProperty;
import com.yahoo.squidb.sql.Property.LongProperty;
import com.yahoo.squidb.sql.Property.StringProperty;
import com.yahoo.squidb.sql.Table;
import com.yahoo.squidb.sql.TableModelName;

public class Training extends TableModel {
    /**
     * The Table receives this array before the static block fills it. Its length of 20 must equal
     * the number of slots set below (0 to 19), or the table is left holding null entries.
     */
    public static final Property<?>[] properties = new Property<?>[20];
    public static final Table        table          = new Table(Training.class, properties, "training");
    public static final TableModelName modelName      = new TableModelName(Training.class, table.getName());
    /**
     * The row id here is the implicit rowid column, separate from the text primary key id below,
     * so getRowId and getId return different values.
     */
    public static final Property.LongProperty rowIdProperty = new Property.LongProperty(modelName, "rowid");

    public static final StringProperty idProperty = new StringProperty(modelName, "id", "PRIMARY KEY");
    public static final LongProperty createdAtProperty = new LongProperty(modelName, "createdAt");
    public static final LongProperty updatedAtProperty = new LongProperty(modelName, "updatedAt");

    public static final StringProperty nameProperty = new StringProperty(modelName, "name");
    public static final StringProperty imageProperty = new StringProperty(modelName, "image");
    public static final StringProperty bigImageProperty = new StringProperty(modelName, "bigImage");
    public static final StringProperty colorProperty = new StringProperty(modelName, "color");
    public static final StringProperty placeholderColorProperty = new StringProperty(modelName, "placeholderColor");
    public static final StringProperty soundTrackProperty = new StringProperty(modelName, "soundTrack");
    public static final BooleanProperty soundTrackLoopProperty = new BooleanProperty(modelName, "soundTrackLoop");
    public static final IntegerProperty positionProperty = new IntegerProperty(modelName, "position");
    public static final IntegerProperty trainingStepCountProperty = new IntegerProperty(modelName, "trainingStepCount");
    public static final StringProperty subtitleProperty = new StringProperty(modelName, "subtitle");
    public static final StringProperty shareImageUrlProperty = new StringProperty(modelName, "shareImageUrl");
    public static final StringProperty habitIdsProperty = new StringProperty(modelName, "habitIds");
    /**
     * The SQL default 'NONE' and the "NONE" put into defaultValues must agree. Both must also name
     * a DownloadState constant, because getDownloadState passes the stored text to valueOf.
     */
    public static final EnumProperty<DownloadState> downloadStateProperty = new EnumProperty<DownloadState>(modelName, "downloadState", "DEFAULT 'NONE'");
    public static final BooleanProperty isPremiumProperty = new BooleanProperty(modelName, "isPremium", "DEFAULT 0");
    public static final BooleanProperty allowSkipProperty = new BooleanProperty(modelName, "allowSkip", "DEFAULT 0");
    public static final BooleanProperty isAvailableOfflineProperty = new BooleanProperty(modelName, "isAvailableOffline", "DEFAULT 0");

    @Override
    public Property.LongProperty getRowIdProperty() {
        return rowIdProperty;
    }

    static {
        // Static initialisers run in textual order, so every property field above is already built
        // when this block runs. Moved above them, it would fill the array with nulls.
        table.setRowIdProperty(rowIdProperty);
        properties[0] = rowIdProperty;
        properties[1] = idProperty;
        properties[2] = createdAtProperty;
        properties[3] = updatedAtProperty;
        properties[4] = nameProperty;
        properties[5] = imageProperty;
        properties[6] = bigImageProperty;
        properties[7] = colorProperty;
        properties[8] = placeholderColorProperty;
        properties[9] = soundTrackProperty;
        properties[10] = soundTrackLoopProperty;
        properties[11] = positionProperty;
        properties[12] = trainingStepCountProperty;
        properties[13] = subtitleProperty;
        properties[14] = shareImageUrlProperty;
        properties[15] = habitIdsProperty;
        properties[16] = downloadStateProperty;
        properties[17] = isPremiumProperty;
	    properties[18] = allowSkipProperty;
	    properties[19] = isAvailableOfflineProperty;
    }

	@Override
	public ValuesStorage getDefaultValues() {
		// Returns one static storage shared by every Training, so changing its contents changes
		// the defaults for all instances.
		return defaultValues;
	}

    @Override
    public long getRowId() {
    	return super.getRowId();
    }

    public final String getId() {
        return get(idProperty);
    }

    public final String getName() {
        return get(nameProperty);
    }
    public final String getImage() {
        return get(imageProperty);
    }
    public final String getBigImage() {
        return get(bigImageProperty);
    }
    public final String getColor() {
        return get(colorProperty);
    }
    public final String getPlaceholderColor() {
        return get(placeholderColorProperty);
    }
    public final String getSoundTrack() {
        return get(soundTrackProperty);
    }

    /**
     * Returns this so calls can be chained, for example
     * setSoundTrack(path).setDownloadState(state).
     */
    public final Training setSoundTrack(String value) {
        set(soundTrackProperty, value);
        return this;
    }
    
    public final Integer getPosition() {
        return get(positionProperty);
    }
    public final Integer getTrainingStepCount() {
        return get(trainingStepCountProperty);
    }
    public final String getSubtitle() {
        return get(subtitleProperty);
    }
    public final String getHabitIds() {
        return get(habitIdsProperty);
    }
    public final DownloadState getDownloadState() {
        // The column holds the constant's name. Null stays null, and text that names no constant
        // makes valueOf throw IllegalArgumentException. With the default, "NONE" comes back as
        // DownloadState.NONE.
        final String value = get(downloadStateProperty);
        return value == null ? null : DownloadState.valueOf(value);
    }
    public final Training setDownloadState(DownloadState value) {
        // Writing null stores a null column rather than restoring the 'NONE' default.
        final String columnValue = value == null ? null : value.name();
        set(downloadStateProperty, columnValue);
    	return this;
    }
    public final Boolean isPremium() {
        return get(isPremiumProperty);
    }

	protected static final ValuesStorage defaultValues;

    static  {
        // Starts from a fresh Training's newValuesStorage, then adds one entry for each column
        // with a DEFAULT clause: downloadState, isPremium, allowSkip and isAvailableOffline. The
        // stored values match those clauses ("NONE" for the text column, false for DEFAULT 0).
        // Columns without a DEFAULT clause get no entry.
        defaultValues = new Training().newValuesStorage();
        defaultValues.put(downloadStateProperty.getName(), "NONE");
        defaultValues.put(isPremiumProperty.getName(), Boolean.valueOf(false));
        defaultValues.put(allowSkipProperty.getName(), Boolean.valueOf(false));
	    defaultValues.put(isAvailableOfflineProperty.getName(), Boolean.valueOf(false));
    }

    public final Boolean isAvailableOffline() {
        return get(isAvailableOfflineProperty);
	}


    @Override
    public int hashCode() {
        return TrainingSpec.computeHashCode(this);
    }
    
    @Override
    public String toString() {
        return TrainingSpec.describe(this);
    }
    
    @Override
    public TableModel setRowId(long rowId) {
        // Returns this, typed as TableModel, so the call can be chained.
        super.setRowId(rowId);
        return this;
    }
}
