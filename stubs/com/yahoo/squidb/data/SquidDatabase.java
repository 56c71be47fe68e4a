// Stands for SquiDB's SquidDatabase (com.yahoo.squidb, not served by any registry): opens the database, creates the tables, reads and writes models.
package com.yahoo.squidb.data;

import android.database.Cursor;

import com.yahoo.squidb.sql.CompiledStatement;
import com.yahoo.squidb.sql.Criterion;
import com.yahoo.squidb.sql.Delete;
import com.yahoo.squidb.sql.Function;
import com.yahoo.squidb.sql.Property;
import com.yahoo.squidb.sql.Query;
import com.yahoo.squidb.sql.SqlTable;
import com.yahoo.squidb.sql.Table;
import com.yahoo.squidb.sql.TableStatement;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class SquidDatabase {
    private ISQLiteOpenHelper helper;
    private ISQLiteDatabase database;
    private final List<DataChangedNotifier<?>> notifiers = new ArrayList<>();
    private final Set<SqlTable<?>> changedTables = new LinkedHashSet<>();
    private final ReentrantReadWriteLock exclusiveLock = new ReentrantReadWriteLock();

    public abstract String getName();

    protected abstract int getVersion();

    protected abstract Table[] getTables();

    /** Called when the stored version is lower than getVersion(); true when the upgrade succeeded. */
    protected abstract boolean onUpgrade(ISQLiteDatabase db, int oldVersion, int newVersion);

    protected abstract ISQLiteOpenHelper createOpenHelper(String databaseName, OpenHelperDelegate delegate, int version);

    protected void onTablesCreated(ISQLiteDatabase db) {
    }

    /** Callbacks from the open helper into this database. */
    public final class OpenHelperDelegate {
        public void onCreate(ISQLiteDatabase db) {
            for (Table table : getTables()) {
                db.execSQL(table.getCreateTableSql());
            }
            onTablesCreated(db);
        }

        public void onUpgrade(ISQLiteDatabase db, int oldVersion, int newVersion) {
            // This stub throws IllegalStateException directly, while SquiDB throws its
            // MigrationFailedException and lets onMigrationFailed decide what happens.
            if (!SquidDatabase.this.onUpgrade(db, oldVersion, newVersion)) {
                throw new IllegalStateException("Upgrade from " + oldVersion + " to " + newVersion + " failed");
            }
        }
    }

    public final ISQLiteDatabase getDatabase() {
        // Waits while another thread holds the exclusive lock.
        exclusiveLock.readLock().lock();
        try {
            synchronized (this) {
                if (database == null) {
                    if (helper == null) {
                        helper = createOpenHelper(getName(), new OpenHelperDelegate(), getVersion());
                    }
                    database = helper.openForWriting();
                }
                return database;
            }
        } finally {
            exclusiveLock.readLock().unlock();
        }
    }

    /** Keeps every other thread from opening the database until releaseExclusiveLock. */
    public void acquireExclusiveLock() {
        exclusiveLock.writeLock().lock();
    }

    public void releaseExclusiveLock() {
        exclusiveLock.writeLock().unlock();
    }

    public final synchronized void close() {
        if (helper != null) {
            helper.close();
        }
        helper = null;
        database = null;
    }

    /** Closes and deletes the database file; the next use creates it anew. */
    public final synchronized void clear() {
        if (helper == null) {
            helper = createOpenHelper(getName(), new OpenHelperDelegate(), getVersion());
        }
        helper.close();
        helper.deleteDatabase();
        helper = null;
        database = null;
    }

    public final String getDatabasePath() {
        getDatabase();
        return helper.getDatabasePath();
    }

    /** Copies the database file, and its journal if any, into the directory. */
    public final boolean copyDatabase(File toDir) {
        if (!toDir.exists() && !toDir.mkdirs()) {
            return false;
        }
        // The file stays as it is while it is copied.
        exclusiveLock.readLock().lock();
        try {
            File file = new File(getDatabasePath());
            copyFile(file, new File(toDir, file.getName()));
            File journal = new File(file.getPath() + "-journal");
            if (journal.exists()) {
                copyFile(journal, new File(toDir, journal.getName()));
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            exclusiveLock.readLock().unlock();
        }
    }

    private static void copyFile(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }

    // Transactions and notifications

    public void beginTransaction() {
        // This stub holds no lock for the length of a transaction. SquiDB keeps its non-exclusive
        // lock until endTransaction, so acquireExclusiveLock waits for open transactions there but
        // not here.
        getDatabase().beginTransaction();
    }

    public void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public boolean inTransaction() {
        return getDatabase().inTransaction();
    }

    public void endTransaction() {
        ISQLiteDatabase db = getDatabase();
        db.endTransaction();
        // This stub flushes accumulated notifications even when the transaction was rolled back.
        // SquiDB sends them only if the transaction succeeded and drops them otherwise.
        if (!db.inTransaction()) {
            flushNotifications();
        }
    }

    public void registerDataChangedNotifier(DataChangedNotifier<?> notifier) {
        synchronized (notifiers) {
            notifiers.add(notifier);
        }
    }

    public void unregisterDataChangedNotifier(DataChangedNotifier<?> notifier) {
        synchronized (notifiers) {
            notifiers.remove(notifier);
        }
    }

    private void changed(SqlTable<?> table) {
        synchronized (changedTables) {
            changedTables.add(table);
        }
        if (!getDatabase().inTransaction()) {
            flushNotifications();
        }
    }

    private void flushNotifications() {
        List<SqlTable<?>> tables;
        synchronized (changedTables) {
            tables = new ArrayList<>(changedTables);
            changedTables.clear();
        }
        List<DataChangedNotifier<?>> targets;
        synchronized (notifiers) {
            targets = new ArrayList<>(notifiers);
        }
        for (DataChangedNotifier<?> notifier : targets) {
            for (SqlTable<?> table : tables) {
                if (notifier.watches(table)) {
                    notifier.sendNotification(table);
                    break;
                }
            }
        }
    }

    // Schema

    public boolean tryExecSql(String sql) {
        try {
            getDatabase().execSQL(sql);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public boolean tryCreateTable(Table table) {
        return tryExecSql(table.getCreateTableSql());
    }

    public boolean tryAddColumn(Property<?> property) {
        Table table = getTable(property.tableModelName.modelClass);
        return tryExecSql("ALTER TABLE " + table.getName() + " ADD COLUMN " + property.getName() + " "
                + property.getColumnDefinition());
    }

    protected final Table getTable(Class<?> modelClass) {
        for (Table table : getTables()) {
            if (table.getModelClass() == modelClass) {
                return table;
            }
        }
        throw new IllegalArgumentException("No table for " + modelClass);
    }

    // Reading

    public Cursor rawQuery(String sql, Object[] args) {
        return getDatabase().rawQuery(sql, new CompiledStatement(sql, args == null ? new Object[0] : args).getArgsAsStrings());
    }

    public <T extends AbstractModel> SquidCursor<T> query(Class<T> modelClass, Query query) {
        if (!query.hasTable() && modelClass != null) {
            query.from(getTable(modelClass));
        }
        CompiledStatement compiled = query.compile();
        Cursor cursor = getDatabase().rawQuery(compiled.sql, compiled.getArgsAsStrings());
        return new SquidCursor<>(cursor, query.getFields());
    }

    public <T extends TableModel> T fetch(Class<T> modelClass, long id, Property<?>... properties) {
        Table table = getTable(modelClass);
        return fetchByCriterion(modelClass, table.getRowIdProperty().eq(id), properties);
    }

    public <T extends TableModel> T fetchByCriterion(Class<T> modelClass, Criterion criterion, Property<?>... properties) {
        Property<?>[] fields = properties.length == 0 ? getTable(modelClass).getProperties() : properties;
        return fetchByQuery(modelClass, Query.select(fields).where(criterion));
    }

    public <T extends AbstractModel> T fetchByQuery(Class<T> modelClass, Query query) {
        SquidCursor<T> cursor = query(modelClass, query.limit(1));
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            T model = modelClass.newInstance();
            model.readPropertiesFromCursor(cursor);
            return model;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
    }

    public int count(Class<? extends AbstractModel> modelClass, Criterion criterion) {
        Query query = Query.select(Function.count()).from(getTable(modelClass)).where(criterion);
        return (int) simpleQueryForLong(query);
    }

    public int countAll(Class<? extends AbstractModel> modelClass) {
        return count(modelClass, null);
    }

    public long simpleQueryForLong(Query query) {
        CompiledStatement compiled = query.compile();
        return getDatabase().simpleQueryForLong(compiled.sql, compiled.getArgsAsStrings());
    }

    public String simpleQueryForString(Query query) {
        CompiledStatement compiled = query.compile();
        return getDatabase().simpleQueryForString(compiled.sql, compiled.getArgsAsStrings());
    }

    // Writing

    public boolean persist(TableModel item) {
        return persistWithOnConflict(item, null);
    }

    public boolean persistWithOnConflict(TableModel item, TableStatement.ConflictAlgorithm conflictAlgorithm) {
        if (!item.isSaved()) {
            return insertRow(item, conflictAlgorithm);
        }
        return updateRow(item, conflictAlgorithm);
    }

    public boolean createNew(TableModel item) {
        item.setRowId(TableModel.NO_ID);
        return insertRow(item, null);
    }

    public boolean saveExisting(TableModel item) {
        return updateRow(item, null);
    }

    protected boolean insertRow(TableModel item, TableStatement.ConflictAlgorithm conflictAlgorithm) {
        Table table = getTable(item.getClass());
        ValuesStorage merged = item.getMergedValues();
        String rowIdName = item.getRowIdProperty().getName();
        merged.remove(TableModel.ROWID);
        if (merged.get(rowIdName) == null || ((Number) merged.get(rowIdName)).longValue() == TableModel.NO_ID) {
            merged.remove(rowIdName);
        }
        long id = getDatabase().insertWithOnConflict(table.getName(), merged.toContentValues(), conflictValue(conflictAlgorithm));
        if (id <= 0) {
            return false;
        }
        item.setRowId(id);
        item.markSaved();
        changed(table);
        return true;
    }

    protected boolean updateRow(TableModel item, TableStatement.ConflictAlgorithm conflictAlgorithm) {
        if (!item.isModified()) {
            return true;
        }
        Table table = getTable(item.getClass());
        ValuesStorage setValues = item.getSetValues();
        setValues.remove(item.getRowIdProperty().getName());
        if (setValues.size() == 0) {
            item.markSaved();
            return true;
        }
        int rows = getDatabase().updateWithOnConflict(table.getName(), setValues.toContentValues(),
                item.getRowIdProperty().getName() + " = ?", new String[]{String.valueOf(item.getRowId())},
                conflictValue(conflictAlgorithm));
        if (rows > 0) {
            item.markSaved();
            changed(table);
        }
        return rows > 0;
    }

    private static int conflictValue(TableStatement.ConflictAlgorithm conflictAlgorithm) {
        return conflictAlgorithm == null ? TableStatement.ConflictAlgorithm.NONE.androidValue : conflictAlgorithm.androidValue;
    }

    /** Writes the template's set values into every row that matches the criterion. */
    public int update(Criterion criterion, TableModel template) {
        Table table = getTable(template.getClass());
        ValuesStorage setValues = template.getSetValues();
        if (setValues == null || setValues.size() == 0) {
            return 0;
        }
        CompiledStatement where = criterion == null ? null : criterion.compile();
        int rows = getDatabase().updateWithOnConflict(table.getName(), setValues.toContentValues(),
                where == null ? null : where.sql, where == null ? null : where.getArgsAsStrings(), 0);
        if (rows > 0) {
            changed(table);
        }
        return rows;
    }

    public int updateAll(TableModel template) {
        return update(null, template);
    }

    public boolean delete(Class<? extends TableModel> modelClass, long id) {
        return deleteWhere(modelClass, getTable(modelClass).getRowIdProperty().eq(id)) > 0;
    }

    public int deleteWhere(Class<? extends TableModel> modelClass, Criterion criterion) {
        return delete(Delete.from(getTable(modelClass)).where(criterion));
    }

    public int deleteAll(Class<? extends TableModel> modelClass) {
        return deleteWhere(modelClass, null);
    }

    public int delete(Delete delete) {
        CompiledStatement compiled = delete.compile();
        String sql = compiled.sql;
        int where = sql.indexOf(" WHERE ");
        int rows = getDatabase().delete(delete.getTable().getName(), where < 0 ? null : sql.substring(where + 7),
                compiled.getArgsAsStrings());
        if (rows > 0) {
            changed(delete.getTable());
        }
        return rows;
    }

    @Override
    public String toString() {
        return "DB:" + getName() + " tables " + Arrays.toString(getTables());
    }
}
