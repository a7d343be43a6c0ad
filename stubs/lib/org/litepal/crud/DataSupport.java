/*
 * Stand-in for LitePal's DataSupport (org.litepal), which no registry serves: a model extending it
 * is a row of a table named after the class, one column per non-static, non-transient field of a
 * simple type, plus an id. Values always go to SQLite as parameters. It has no fields of its own,
 * so models stay plain for Gson and Java serialisation.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.tablemanager.Connector;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class DataSupport {

    public DataSupport() {
    }

    /**
     * Stores this object as a new row.
     */
    public boolean save() {
        SQLiteDatabase db = openTable(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field field : columnFields(getClass())) {
                String column = field.getName();
                Object value = field.get(this);
                if (value == null) {
                    values.putNull(column);
                } else if (value instanceof String) {
                    values.put(column, (String) value);
                } else if (value instanceof Integer) {
                    values.put(column, (Integer) value);
                } else if (value instanceof Long) {
                    values.put(column, (Long) value);
                } else if (value instanceof Float) {
                    values.put(column, (Float) value);
                } else if (value instanceof Double) {
                    values.put(column, (Double) value);
                } else {
                    values.put(column, (Boolean) value ? 1 : 0);
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        // Each call inserts a new row, and the new id is not written back to the object; LitePal
        // instead updates the row of an object it has already saved.
        return db.insert(tableName(getClass()), null, values) != -1;
    }

    public static ClusterQuery select(String... columns) {
        return new ClusterQuery(columns);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null);
    }

    /**
     * conditions: a where clause with ? marks, then its values. Returns the rows changed.
     */
    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        SQLiteDatabase db = openTable(modelClass);
        return db.update(tableName(modelClass), values, where(conditions), whereArgs(conditions));
    }

    /**
     * conditions as for updateAll; none deletes every row. Returns the rows deleted.
     */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        SQLiteDatabase db = openTable(modelClass);
        return db.delete(tableName(modelClass), where(conditions), whereArgs(conditions));
    }

    /**
     * Rows of the model's table as objects; columns null reads every column.
     */
    static <T> List<T> query(Class<T> modelClass, String[] columns) {
        SQLiteDatabase db = openTable(modelClass);
        List<T> result = new ArrayList<>();
        Cursor cursor = db.query(tableName(modelClass), columns, null, null, null, null, "id");
        try {
            List<Field> fields = columnFields(modelClass);
            while (cursor.moveToNext()) {
                T item = modelClass.getDeclaredConstructor().newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0 && !cursor.isNull(index)) {
                        setField(item, field, cursor, index);
                    }
                }
                result.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return result;
    }

    private static void setField(Object item, Field field, Cursor cursor, int index) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (type == String.class) {
            field.set(item, cursor.getString(index));
        } else if (type == int.class || type == Integer.class) {
            field.set(item, cursor.getInt(index));
        } else if (type == long.class || type == Long.class) {
            field.set(item, cursor.getLong(index));
        } else if (type == float.class || type == Float.class) {
            field.set(item, cursor.getFloat(index));
        } else if (type == double.class || type == Double.class) {
            field.set(item, cursor.getDouble(index));
        } else {
            field.set(item, cursor.getInt(index) != 0);
        }
    }

    private static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    /**
     * The model's stored fields, from the class itself up to DataSupport.
     */
    private static List<Field> columnFields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || columnType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /**
     * Only String, int, long, float, double, boolean and their boxed types become columns here, so
     * fields such as Date, short or char are neither stored nor read, whereas LitePal maps those
     * too.
     */
    private static String columnType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return null;
    }

    /**
     * The database, with the model's table made if it is not there yet.
     */
    private static SQLiteDatabase openTable(Class<?> modelClass) {
        // This stub makes the table on a model's first use, while LitePal builds tables from its
        // mapping list. A field added later gets no column, because CREATE TABLE IF NOT EXISTS
        // leaves an existing table as it is.
        SQLiteDatabase db = Connector.getDatabase();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(tableName(modelClass))
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columnFields(modelClass)) {
            sql.append(", ").append(field.getName()).append(' ').append(columnType(field.getType()));
        }
        db.execSQL(sql.append(')').toString());
        return db;
    }

    private static String where(String[] conditions) {
        return conditions.length == 0 ? null : conditions[0];
    }

    private static String[] whereArgs(String[] conditions) {
        if (conditions.length <= 1) {
            return null;
        }
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return args;
    }
}
