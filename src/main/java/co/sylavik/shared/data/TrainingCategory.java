/*
 * Maps a row of the "trainingCategory" table to a SquiDB TableModel holding a category's name,
 * images, colour, position, the text columns habitIds and trainingIds, and an image crop type.
 * Properties are declared as static fields and gathered into the properties array in a static
 * block. The only default, imageCropType 'NONE', is placed in a shared ValuesStorage that
 * getDefaultValues returns. hashCode and toString are produced by TrainingCategorySpec.
 */
package co.sylavik.shared.data;

import co.sylavik.shared.data.enums.ImageCropType;

import com.yahoo.squidb.data.TableModel;
import com.yahoo.squidb.data.ValuesStorage;
import com.yahoo.squidb.sql.Property;
import com.yahoo.squidb.sql.Property.EnumProperty;
import com.yahoo.squidb.sql.Property.IntegerProperty;
import com.yahoo.squidb.sql.Property.LongProperty;
import com.yahoo.squidb.sql.Property.StringProperty;
import com.yahoo.squidb.sql.Table;
import com.yahoo.squidb.sql.TableModelName;

import org.joda.time.DateTime;

public class TrainingCategory extends TableModel {
    /**
     * Length 12 must equal the slots 0 to 11 filled in the static block. A mismatch leaves nulls
     * in the table's property list or overflows the array.
     */
    public static final Property<?>[] properties = new Property<?>[12];
    public static final Table        table          = new Table(TrainingCategory.class, properties, "trainingCategory");
    public static final TableModelName modelName      = new TableModelName(TrainingCategory.class, table.getName());
    /**
     * The implicit rowid column serves as the row id, distinct from the text primary key id.
     */
    public static final Property.LongProperty rowIdProperty = new Property.LongProperty(modelName, "rowid");

    public static final StringProperty idProperty = new StringProperty(modelName, "id",
            "PRIMARY KEY");
    public static final LongProperty createdAtProperty = new LongProperty(modelName, "createdAt");
    public static final LongProperty updatedAtProperty = new LongProperty(modelName, "updatedAt");
    public static final StringProperty nameProperty = new StringProperty(modelName, "name");
    public static final StringProperty imageProperty = new StringProperty(modelName, "image");
    public static final StringProperty bigImageProperty = new StringProperty(modelName, "bigImage");
    public static final IntegerProperty positionProperty = new IntegerProperty(modelName, "position");
    public static final StringProperty colorProperty = new StringProperty(modelName, "color");
    public static final StringProperty habitIdsProperty = new StringProperty(modelName, "habitIds");
    public static final StringProperty trainingIdsProperty = new StringProperty(modelName, "trainingIds");
    /**
     * Stored as the enum constant's name. The SQL default 'NONE' matches the entry put into
     * defaultValues, although this class has no getter that converts the text back to
     * ImageCropType.
     */
    public static final EnumProperty<ImageCropType> imageCropTypeProperty = new EnumProperty<ImageCropType>(modelName, "imageCropType", "DEFAULT 'NONE'");

    @Override
    public Property.LongProperty getRowIdProperty() {
        return rowIdProperty;
    }

    static {
        // Runs after every property field above has been initialised, because static initialisers
        // run in textual order.
        table.setRowIdProperty(rowIdProperty);
        properties[0] = rowIdProperty;
        properties[1] = idProperty;
        properties[2] = createdAtProperty;
        properties[3] = updatedAtProperty;
        properties[4] = nameProperty;
        properties[5] = imageProperty;
        properties[6] = bigImageProperty;
        properties[7] = positionProperty;
        properties[8] = colorProperty;
        properties[9] = habitIdsProperty;
        properties[10] = trainingIdsProperty;
        properties[11] = imageCropTypeProperty;
    }

	@Override
	public ValuesStorage getDefaultValues() {
		return defaultValues;
	}

    @Override
    public long getRowId() {
    	return super.getRowId();
    }

    public final String getId() {
        return get(idProperty);
    }
    public final TrainingCategory setUpdatedAt(DateTime value) {
        set(updatedAtProperty, value.getMillis());
    	return this;
    }
    public final String getName() {
        return get(nameProperty);
    }
    public final String getImage() {
        return get(imageProperty);
    }
    public final TrainingCategory setImage(String value) {
        set(imageProperty, value);
    	return this;
    }
    public final String getBigImage() {
        return get(bigImageProperty);
    }
    public final TrainingCategory setBigImage(String value) {
        set(bigImageProperty, value);
    	return this;
    }
    public final String getColor() {
        return get(colorProperty);
    }

    protected static final ValuesStorage defaultValues;

    static  {
        // Only imageCropType receives a default, mirroring its DEFAULT clause. Every other column
        // starts without an entry.
        defaultValues = new TrainingCategory().newValuesStorage();
        defaultValues.put(imageCropTypeProperty.getName(), "NONE");
    }

    @Override
    public int hashCode() {
        return TrainingCategorySpec.computeHashCode(this);
    }
    
    @Override
    public String toString() {
        return TrainingCategorySpec.describe(this);
    }
    
    @Override
    public TableModel setRowId(long rowId) {
        super.setRowId(rowId);
        return this;
    }
}
