// Stand-in for LiteOrm (not served by any registry here): only the members this app calls.
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteQuery;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.enums.AssignType;
import com.litesuits.orm.log.OrmLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stores plain objects in one SQLite database file of the app (Context#getDatabasePath(name)).
 * A class maps to the table named by {@link Table} (else its simple name); each non-static,
 * non-transient field of type long/int/short/float/double/boolean (or boxed) or String is a column
 * of the same name; other fields are not stored. An existing table is used as it is, missing
 * columns are added. The database file is opened on first use.
 */
public class LiteOrm {
    private final Context context;
    private final String dbName;
    private SQLiteDatabase db;
    private final Map<Class<?>, Entity> entities = new HashMap<Class<?>, Entity>();
    private final Set<String> checkedTables = new HashSet<String>();

    protected LiteOrm(Context context, String dbName) {
        if (context == null || dbName == null || dbName.isEmpty()) {
            throw new IllegalArgumentException("context and database name are required");
        }
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
        this.dbName = dbName;
    }

    /** An instance on the database file {@code dbName} (created when missing). */
    public static LiteOrm newSingleInstance(Context context, String dbName) {
        return new LiteOrm(context, dbName);
    }

    /** All stored objects of {@code claxx}. */
    public <T> ArrayList<T> query(Class<T> claxx) {
        return query(new QueryBuilder<T>(claxx));
    }

    /** The stored objects matching the builder's conditions, in table order. */
    public synchronized <T> ArrayList<T> query(QueryBuilder<T> qb) {
        final Entity entity = entity(qb.getQueryClass());
        SQLiteDatabase database = database();
        ensureTable(database, entity);
        // The SQL takes only the builder's where clause and its arguments; LiteOrm's own query
        // also applies the columns, ordering, grouping and limit that its QueryBuilder can carry,
        // and none of these is read here.
        String sql = "SELECT * FROM " + quote(entity.table);
        String where = qb.getWhereClause();
        if (!where.isEmpty()) {
            sql += " WHERE " + where;
        }
        final List<Object> args = qb.getWhereArgs();
        if (OrmLog.isPrint) {
            OrmLog.i(sql + " " + args);
        }
        // Values are bound with their own SQLite type, so a number compares as a number.
        SQLiteDatabase.CursorFactory factory = new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase d, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
                bind(query, args);
                return new SQLiteCursor(driver, editTable, query);
            }
        };
        ArrayList<T> result = new ArrayList<T>();
        Cursor cursor = database.rawQueryWithFactory(factory, sql, null, entity.table);
        try {
            Column[] byIndex = new Column[cursor.getColumnCount()];
            for (int i = 0; i < byIndex.length; i++) {
                byIndex[i] = entity.column(cursor.getColumnName(i));
            }
            while (cursor.moveToNext()) {
                T item = qb.getQueryClass().cast(newInstance(qb.getQueryClass()));
                for (int i = 0; i < byIndex.length; i++) {
                    if (byIndex[i] != null) {
                        byIndex[i].read(cursor, i, item);
                    }
                }
                result.add(item);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * Inserts {@code entity}, replacing the row with the same primary key. With
     * {@link AssignType#AUTO_INCREMENT} and a key of 0 SQLite assigns the key, which is written back
     * to the object. Returns the row id; a failed insert throws android.database.SQLException.
     */
    public synchronized long save(Object entity) {
        if (entity == null) {
            throw new IllegalArgumentException("entity is null");
        }
        Entity info = entity(entity.getClass());
        SQLiteDatabase database = database();
        ensureTable(database, info);
        ContentValues values = new ContentValues();
        boolean assignKey = false;
        for (Column c : info.columns) {
            Object v = c.get(entity);
            if (c == info.key && info.assign == AssignType.AUTO_INCREMENT && c.isIntegral()
                    && (v == null || ((Number) v).longValue() == 0)) {
                assignKey = true;
                continue;
            }
            putValue(values, c.name, v);
        }
        if (OrmLog.isPrint) {
            OrmLog.i("INSERT OR REPLACE INTO " + quote(info.table) + " " + values);
        }
        String nullColumnHack = info.key != null ? info.key.name : info.columns.get(0).name;
        long rowId = database.insertWithOnConflict(info.table, nullColumnHack, values,
                SQLiteDatabase.CONFLICT_REPLACE);
        if (rowId != -1 && assignKey) {
            // The key column may be other than the row id in a table made elsewhere: read it back.
            Cursor cursor = database.rawQuery("SELECT " + quote(info.key.name) + " FROM " + quote(info.table)
                    + " WHERE rowid = ?", new String[]{String.valueOf(rowId)});
            try {
                if (cursor.moveToFirst()) {
                    info.key.read(cursor, 0, entity);
                }
            } finally {
                cursor.close();
            }
        }
        return rowId;
    }

    private SQLiteDatabase database() {
        if (db == null || !db.isOpen()) {
            db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
            checkedTables.clear();
        }
        return db;
    }

    private Entity entity(Class<?> claxx) {
        Entity e = entities.get(claxx);
        if (e == null) {
            e = new Entity(claxx);
            entities.put(claxx, e);
        }
        return e;
    }

    /** Creates the table when missing, or adds the columns it lacks. */
    private void ensureTable(SQLiteDatabase database, Entity entity) {
        if (checkedTables.contains(entity.table)) {
            return;
        }
        Set<String> existing = new HashSet<String>();
        Cursor info = database.rawQuery("PRAGMA table_info(" + quote(entity.table) + ")", null);
        try {
            int nameIndex = info.getColumnIndexOrThrow("name");
            while (info.moveToNext()) {
                existing.add(info.getString(nameIndex).toLowerCase(Locale.ROOT));
            }
        } finally {
            info.close();
        }
        if (existing.isEmpty()) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(entity.table)).append(" (");
            for (int i = 0; i < entity.columns.size(); i++) {
                Column c = entity.columns.get(i);
                if (i > 0) {
                    sql.append(", ");
                }
                sql.append(quote(c.name)).append(' ').append(c.sqlType);
                if (c == entity.key) {
                    sql.append(" PRIMARY KEY");
                    if (entity.assign == AssignType.AUTO_INCREMENT && c.isIntegral()) {
                        sql.append(" AUTOINCREMENT");
                    }
                }
            }
            sql.append(')');
            exec(database, sql.toString());
        } else {
            for (Column c : entity.columns) {
                if (!existing.contains(c.name.toLowerCase(Locale.ROOT))) {
                    exec(database, "ALTER TABLE " + quote(entity.table) + " ADD COLUMN " + quote(c.name) + " " + c.sqlType);
                }
            }
        }
        checkedTables.add(entity.table);
    }

    private static void exec(SQLiteDatabase database, String sql) {
        if (OrmLog.isPrint) {
            OrmLog.i(sql);
        }
        database.execSQL(sql);
    }

    private static String quote(String name) {
        return '`' + name.replace("`", "``") + '`';
    }

    private static void bind(SQLiteProgram program, List<Object> args) {
        for (int i = 0; i < args.size(); i++) {
            Object v = args.get(i);
            int index = i + 1;
            if (v == null) {
                program.bindNull(index);
            } else if (v instanceof Boolean) {
                program.bindLong(index, ((Boolean) v) ? 1 : 0);
            } else if (v instanceof Float || v instanceof Double) {
                program.bindDouble(index, ((Number) v).doubleValue());
            } else if (v instanceof Number) {
                program.bindLong(index, ((Number) v).longValue());
            } else if (v instanceof byte[]) {
                program.bindBlob(index, (byte[]) v);
            } else {
                program.bindString(index, v.toString());
            }
        }
    }

    private static void putValue(ContentValues values, String key, Object v) {
        if (v == null) {
            values.putNull(key);
        } else if (v instanceof Boolean) {
            values.put(key, ((Boolean) v) ? 1 : 0);
        } else if (v instanceof Long) {
            values.put(key, (Long) v);
        } else if (v instanceof Integer) {
            values.put(key, (Integer) v);
        } else if (v instanceof Short) {
            values.put(key, (Short) v);
        } else if (v instanceof Float) {
            values.put(key, (Float) v);
        } else if (v instanceof Double) {
            values.put(key, (Double) v);
        } else {
            values.put(key, v.toString());
        }
    }

    /** Through the no-argument constructor when there is one, else without running a constructor. */
    private static Object newInstance(Class<?> claxx) {
        try {
            Constructor<?> ctor;
            try {
                ctor = claxx.getDeclaredConstructor();
            } catch (NoSuchMethodException e) {
                ctor = null;
            }
            if (ctor != null) {
                ctor.setAccessible(true);
                return ctor.newInstance();
            }
            Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
            Field theUnsafe = unsafeClass.getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            Method allocate = unsafeClass.getMethod("allocateInstance", Class.class);
            return allocate.invoke(theUnsafe.get(null), claxx);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create an instance of " + claxx.getName(), e);
        }
    }

    /** How one class is stored. */
    private static final class Entity {
        final String table;
        final List<Column> columns;
        final Map<String, Column> byLowerName = new HashMap<String, Column>();
        Column key;
        AssignType assign;

        Entity(Class<?> claxx) {
            Table t = claxx.getAnnotation(Table.class);
            table = t != null && !t.value().isEmpty() ? t.value() : claxx.getSimpleName();
            List<Column> list = new ArrayList<Column>();
            // Superclass fields first, then the class's own, each in declaration order.
            List<Class<?>> chain = new ArrayList<Class<?>>();
            for (Class<?> c = claxx; c != null && c != Object.class; c = c.getSuperclass()) {
                chain.add(0, c);
            }
            for (Class<?> c : chain) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    // Only a field's own name and its simple type decide its column here; the
                    // Column and Ignore annotations of LiteOrm are not read, whereas LiteOrm
                    // itself takes a column's name from Column and leaves out a field marked
                    // Ignore.
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                            || Column.sqlType(f.getType()) == null
                            || byLowerName.containsKey(f.getName().toLowerCase(Locale.ROOT))) {
                        continue;
                    }
                    f.setAccessible(true);
                    Column column = new Column(f);
                    list.add(column);
                    byLowerName.put(column.name.toLowerCase(Locale.ROOT), column);
                    PrimaryKey pk = f.getAnnotation(PrimaryKey.class);
                    if (pk != null && key == null) {
                        key = column;
                        assign = pk.value();
                    }
                }
            }
            if (list.isEmpty()) {
                throw new IllegalArgumentException(claxx.getName() + " has no field that can be stored");
            }
            columns = Collections.unmodifiableList(list);
        }

        Column column(String name) {
            return byLowerName.get(name.toLowerCase(Locale.ROOT));
        }
    }

    /** One stored field. */
    private static final class Column {
        final Field field;
        final String name;
        final String sqlType;
        final Class<?> type;

        Column(Field field) {
            this.field = field;
            this.name = field.getName();
            this.type = field.getType();
            this.sqlType = sqlType(type);
        }

        static String sqlType(Class<?> t) {
            if (t == long.class || t == Long.class || t == int.class || t == Integer.class
                    || t == short.class || t == Short.class || t == boolean.class || t == Boolean.class) {
                return "INTEGER";
            }
            if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
                return "REAL";
            }
            if (t == String.class) {
                return "TEXT";
            }
            return null;
        }

        boolean isIntegral() {
            return type == long.class || type == Long.class || type == int.class || type == Integer.class
                    || type == short.class || type == Short.class;
        }

        Object get(Object target) {
            try {
                return field.get(target);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        /** Sets the field from cursor column {@code i}; SQL NULL leaves a primitive field as it is. */
        void read(Cursor cursor, int i, Object target) {
            try {
                if (cursor.isNull(i)) {
                    if (!type.isPrimitive()) {
                        field.set(target, null);
                    }
                } else if (type == long.class || type == Long.class) {
                    field.set(target, cursor.getLong(i));
                } else if (type == int.class || type == Integer.class) {
                    field.set(target, cursor.getInt(i));
                } else if (type == short.class || type == Short.class) {
                    field.set(target, cursor.getShort(i));
                } else if (type == float.class || type == Float.class) {
                    field.set(target, cursor.getFloat(i));
                } else if (type == double.class || type == Double.class) {
                    field.set(target, cursor.getDouble(i));
                } else if (type == boolean.class || type == Boolean.class) {
                    boolean b;
                    if (cursor.getType(i) == Cursor.FIELD_TYPE_STRING) {
                        String s = cursor.getString(i);
                        b = "true".equalsIgnoreCase(s) || "1".equals(s);
                    } else {
                        b = cursor.getLong(i) != 0;
                    }
                    field.set(target, b);
                } else {
                    field.set(target, cursor.getString(i));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
