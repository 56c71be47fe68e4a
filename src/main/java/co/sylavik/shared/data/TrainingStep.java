/*
 * Maps a row of the "trainingstep" table to a SquiDB TableModel. Its columns hold text, a long
 * description, an image, a duration, a position, a sound, tts text, display flags and a
 * training_id text column. A static block collects the column properties into the properties
 * array. A second static block fills shared default values that mirror each DEFAULT clause.
 * Whether a step is untimed, and the step's string form, are computed by TrainingStepSpec.
 */
package co.sylavik.shared.data;

import com.yahoo.squidb.data.TableModel;
import com.yahoo.squidb.data.ValuesStorage;
import com.yahoo.squidb.sql.Property;
import com.yahoo.squidb.sql.Property.BooleanProperty;
import com.yahoo.squidb.sql.Property.IntegerProperty;
import com.yahoo.squidb.sql.Property.LongProperty;
import com.yahoo.squidb.sql.Property.StringProperty;
import com.yahoo.squidb.sql.Table;
import com.yahoo.squidb.sql.TableModelName;

public class TrainingStep extends TableModel {
    /**
     * Length 16 must equal the slots 0 to 15 filled in the static block.
     */
    public static final Property<?>[] properties = new Property<?>[16];
    public static final Table        table          = new Table(TrainingStep.class, properties, "trainingstep");
    public static final TableModelName modelName      = new TableModelName(TrainingStep.class, table.getName());
    public static final Property.LongProperty rowIdProperty = new Property.LongProperty(modelName, "rowid");

    public static final StringProperty idProperty = new StringProperty(modelName, "id", "PRIMARY KEY");
    public static final LongProperty createdAtProperty = new LongProperty(modelName, "createdAt");
    public static final LongProperty updatedAtProperty = new LongProperty(modelName, "updatedAt");
    public static final StringProperty textProperty = new StringProperty(modelName, "text");

    /**
     * Step long description
     */
    public static final StringProperty longDescriptionProperty = new StringProperty(modelName, "longDescription");

    public static final StringProperty imageProperty = new StringProperty(modelName, "image");
    /**
     * duration is a Long column and position an Integer column. Their zero defaults are put into
     * defaultValues as Long.valueOf(0L) and Integer.valueOf(0), so the boxed types that
     * getDuration and getPosition return match what is stored.
     */
    public static final LongProperty durationProperty = new LongProperty(modelName, "duration", "DEFAULT 0");
    public static final IntegerProperty positionProperty = new IntegerProperty(modelName, "position", "DEFAULT 0");
    public static final BooleanProperty isStepProperty = new BooleanProperty(modelName, "isStep", "DEFAULT 0");
    public static final StringProperty soundProperty = new StringProperty(modelName, "sound");
    public static final StringProperty ttsProperty = new StringProperty(modelName, "tts");
    /**
     * This column name uses an underscore, training_id, unlike its camel-case neighbours, so
     * hand-written SQL must use that exact spelling.
     */
    public static final StringProperty trainingIdProperty = new StringProperty(modelName, "training_id");
    public static final BooleanProperty isFullScreenProperty = new BooleanProperty(modelName, "isFullScreen", "DEFAULT 0");
    public static final BooleanProperty isTextWhiteProperty = new BooleanProperty(modelName, "isTextWhite", "DEFAULT 0");
    public static final BooleanProperty isFinalProperty = new BooleanProperty(modelName, "isFinal", "DEFAULT 0");

    @Override
    public Property.LongProperty getRowIdProperty() {
        return rowIdProperty;
    }

    static {
        // Runs after all property fields above exist, because static initialisers run in textual
        // order. Moving it higher would store nulls.
        table.setRowIdProperty(rowIdProperty);
        properties[0] = rowIdProperty;
        properties[1] = idProperty;
        properties[2] = createdAtProperty;
        properties[3] = updatedAtProperty;
        properties[4] = textProperty;
        properties[5] = longDescriptionProperty;
        properties[6] = imageProperty;
        properties[7] = durationProperty;
        properties[8] = positionProperty;
        properties[9] = isStepProperty;
        properties[10] = soundProperty;
        properties[11] = ttsProperty;
        properties[12] = trainingIdProperty;
        properties[13] = isFullScreenProperty;
        properties[14] = isTextWhiteProperty;
        properties[15] = isFinalProperty;
    }

	@Override
	public ValuesStorage getDefaultValues() {
		// Returns one static storage shared by every TrainingStep instance.
		return defaultValues;
	}

    @Override
    public long getRowId() {
    	return super.getRowId();
    }

    public final String getId() {
        return get(idProperty);
    }

    public final String getText() {
        return get(textProperty);
    }

    public final String getLongDescription() {
        return get(longDescriptionProperty);
    }

    public final String getImage() {
        return get(imageProperty);
    }

    public final Long getDuration() {
        // Yields 0 for a step whose duration was never set, through the Long 0 default.
        return get(durationProperty);
    }

    public final Integer getPosition() {
        return get(positionProperty);
    }

    public final Boolean isStep() {
        return get(isStepProperty);
    }

    public final String getSound() {
        return get(soundProperty);
    }

    /**
     * Returns this so further setters can be chained.
     */
    public final TrainingStep setSound(String value) {
        set(soundProperty, value);
    	return this;
    }

    public final String getTts() {
        return get(ttsProperty);
    }

    public final Boolean isFullScreen() {
        return get(isFullScreenProperty);
    }
    public final Boolean isTextWhite() {
        return get(isTextWhiteProperty);
    }

    public final Boolean isFinal() {
        return get(isFinalProperty);
    }

    protected static final ValuesStorage defaultValues;

    static  {
        // Adds six entries, one for each column with a DEFAULT clause: duration, position and the
        // four boolean flags. Each entry has the same value as its clause (0 or false). The text
        // columns get no entry.
        defaultValues = new TrainingStep().newValuesStorage();
        defaultValues.put(durationProperty.getName(), Long.valueOf(0L));
        defaultValues.put(positionProperty.getName(), Integer.valueOf(0));
        defaultValues.put(isStepProperty.getName(), Boolean.valueOf(false));
        defaultValues.put(isFullScreenProperty.getName(), Boolean.valueOf(false));
        defaultValues.put(isTextWhiteProperty.getName(), Boolean.valueOf(false));
        defaultValues.put(isFinalProperty.getName(), Boolean.valueOf(false));
    }

    /**
     * Delegates to TrainingStepSpec, where the rule lives.
     */
    public boolean isUntimed(){
        return TrainingStepSpec.isUntimed(this);
    }

    @Override
    public String toString() {
        return TrainingStepSpec.describe(this);
    }

    @Override
    public TableModel setRowId(long rowId) {
        super.setRowId(rowId);
        return this;
    }

}
