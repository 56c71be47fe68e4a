// Stands for SquiDB's AbstractModel (com.yahoo.squidb, not served by any registry): a row's values (read, set, defaults) and transitory values.
package com.yahoo.squidb.data;

import com.yahoo.squidb.sql.Field;
import com.yahoo.squidb.sql.Property;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractModel implements Cloneable {
    /** Values as read from the database. */
    protected ValuesStorage values;
    /** Values set since the last read or save. */
    protected ValuesStorage setValues;
    private HashMap<String, Object> transitoryData;

    public abstract ValuesStorage getDefaultValues();

    public ValuesStorage newValuesStorage() {
        return new ValuesStorage();
    }

    public ValuesStorage getDatabaseValues() {
        return values;
    }

    public ValuesStorage getSetValues() {
        return setValues;
    }

    /** Defaults, then the database values, then the set values. */
    public ValuesStorage getMergedValues() {
        ValuesStorage merged = newValuesStorage();
        merged.putAll(getDefaultValues());
        merged.putAll(values);
        merged.putAll(setValues);
        return merged;
    }

    public void clear() {
        values = null;
        setValues = null;
    }

    public void markSaved() {
        if (values == null) {
            values = newValuesStorage();
        }
        values.putAll(setValues);
        setValues = null;
    }

    public boolean isModified() {
        return setValues != null && setValues.size() > 0;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(Property<T> property) {
        String name = property.getName();
        Object value;
        if (setValues != null && setValues.containsKey(name)) {
            value = setValues.get(name);
        } else if (values != null && values.containsKey(name)) {
            value = values.get(name);
        } else if (getDefaultValues() != null && getDefaultValues().containsKey(name)) {
            value = getDefaultValues().get(name);
        } else {
            throw new UnsupportedOperationException(name + " not found in model. Make sure the value was set explicitly, "
                    + "read from a cursor, or that the model has a default value for this property.");
        }
        return (T) coerce(property, value);
    }

    /** Brings a stored value to the Java type of its property (SQLite hands back numbers for flags and ints). */
    static Object coerce(Property<?> property, Object value) {
        if (value == null) {
            return null;
        }
        if (property instanceof Property.BooleanProperty) {
            if (value instanceof Number) {
                return ((Number) value).intValue() != 0;
            }
            if (value instanceof String) {
                return "1".equals(value) || Boolean.parseBoolean((String) value);
            }
        } else if (property instanceof Property.LongProperty) {
            if (value instanceof Number) {
                return ((Number) value).longValue();
            }
            if (value instanceof String) {
                return Long.valueOf((String) value);
            }
        } else if (property instanceof Property.IntegerProperty) {
            if (value instanceof Number) {
                return ((Number) value).intValue();
            }
            if (value instanceof String) {
                return Integer.valueOf((String) value);
            }
        } else if (property instanceof Property.DoubleProperty) {
            if (value instanceof Number) {
                return ((Number) value).doubleValue();
            }
        } else if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        } else if (!(value instanceof String) && !(value instanceof byte[]) && property instanceof Property.StringProperty) {
            return String.valueOf(value);
        }
        return value;
    }

    public <T> void set(Property<T> property, T value) {
        String name = property.getName();
        if (setValues == null) {
            setValues = newValuesStorage();
        }
        if (!setValues.containsKey(name) && values != null && values.containsKey(name)) {
            Object current = values.get(name);
            if (current == null ? value == null : current.equals(coerce(property, value))) {
                return;
            }
        }
        setValues.put(name, value);
    }

    public void clearValue(Property<?> property) {
        if (setValues != null) {
            setValues.remove(property.getName());
        }
        if (values != null) {
            values.remove(property.getName());
        }
    }

    public boolean containsValue(Property<?> property) {
        String name = property.getName();
        return (setValues != null && setValues.containsKey(name)) || (values != null && values.containsKey(name));
    }

    public boolean containsNonNullValue(Property<?> property) {
        String name = property.getName();
        if (setValues != null && setValues.containsKey(name)) {
            return setValues.get(name) != null;
        }
        return values != null && values.get(name) != null;
    }

    public void readPropertiesFromCursor(SquidCursor<?> cursor) {
        values = newValuesStorage();
        setValues = null;
        for (Field<?> field : cursor.getFields()) {
            if (field instanceof Property) {
                values.put(field.getName(), cursor.get((Property<?>) field));
            }
        }
    }

    /** Reads the listed properties that the map holds as this model's database values; other keys are ignored. */
    public void readPropertiesFromMap(Map<String, Object> map, Property<?>... properties) {
        values = newValuesStorage();
        setValues = null;
        if (map == null) {
            return;
        }
        for (Property<?> property : properties) {
            if (map.containsKey(property.getName())) {
                values.put(property.getName(), coerce(property, map.get(property.getName())));
            }
        }
    }

    public void putTransitory(String key, Object value) {
        if (transitoryData == null) {
            transitoryData = new HashMap<>();
        }
        transitoryData.put(key, value);
    }

    public Object getTransitory(String key) {
        return transitoryData == null ? null : transitoryData.get(key);
    }

    public Object clearTransitory(String key) {
        return transitoryData == null ? null : transitoryData.remove(key);
    }

    public boolean hasTransitory(String key) {
        return transitoryData != null && transitoryData.containsKey(key);
    }

    @Override
    public boolean equals(Object o) {
        return o != null && getClass() == o.getClass() && getMergedValues().equals(((AbstractModel) o).getMergedValues());
    }

    @Override
    public int hashCode() {
        return getMergedValues().hashCode() ^ getClass().hashCode();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "\nset values:\n" + setValues + "\nvalues:\n" + values + "\n";
    }

    @Override
    public AbstractModel clone() {
        try {
            AbstractModel clone = (AbstractModel) super.clone();
            if (values != null) {
                clone.values = newValuesStorage();
                clone.values.putAll(values);
            }
            if (setValues != null) {
                clone.setValues = newValuesStorage();
                clone.setValues.putAll(setValues);
            }
            if (transitoryData != null) {
                clone.transitoryData = new HashMap<>(transitoryData);
            }
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
