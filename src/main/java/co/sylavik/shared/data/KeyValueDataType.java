package co.sylavik.shared.data;

/** The type of a value held in the keyvaluestorage table, stored as its name. */
public enum KeyValueDataType {
    BOOLEAN, INTEGER, LONG, FLOAT, STRING, STRING_SET, DATE_TIME
}
