/*
 * Maps plain Java objects onto SQLite rows by reflection. db lazily opens the shared helper and
 * creates each class's table on first use. columns reads and caches the storable fields that shape
 * the table, which toValues uses when writing and fromCursor when reading. Public queries build a
 * quoted "column IN (?, ...)" clause through in, with column names checked against the fields and
 * values bound as arguments. The static synchronized db and columns guard the shared helper, the
 * table set and the field cache.
 */
package app.image;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hb.zr_pro.base.ProjectApplication;
import com.hb.zr_pro.bean.Information;
import com.hb.zr_pro.bean.LocalRecord;
import com.hb.zr_pro.bean.LocalSubscribe;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 本地数据库 (SQLite): 每个实体类一张表, 表名为类名, 列为类中声明的非静态字段
 * (String/int/long/boolean/double/Date)。有 id 字段的类以 id 为主键, 保存同 id 的对象时覆盖原记录。
 * 所有值都以参数传入。
 */
public class ReadRecords {
    private static final String DB_NAME = "read_records.db";
    private static final int DB_VERSION = 1;

    /**
     * The context the current helper was built with.
     */
    private static Context dbContext;
    private static SQLiteOpenHelper helper;
    /**
     * Classes whose CREATE TABLE has already run on the current helper.
     */
    private static final Set<Class<?>> createdTables = new HashSet<>();
    private static final Map<Class<?>, List<Field>> columnCache = new HashMap<>();

    private ReadRecords() {
    }

    private static synchronized SQLiteDatabase db(Class<?> cls) {
        Context context = ProjectApplication.getContext();
        // Reference comparison: when ProjectApplication returns a different context object, the
        // old helper is closed and replaced, and createdTables restarts empty so tables are
        // checked again.
        if (helper == null || dbContext != context) {
            if (helper != null) {
                helper.close();
            }
            dbContext = context;
            helper = new SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // 表在第一次用到对应的类时创建
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
            createdTables.clear();
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        // Each class's table is created on its first db call. For a class Note with fields String
        // title and long id, this runs CREATE TABLE IF NOT EXISTS "Note" ("title" TEXT, "id"
        // INTEGER PRIMARY KEY), with the columns in the order columns() returns them; a table that
        // already exists is left unchanged.
        if (!createdTables.contains(cls)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table(cls))).append(" (");
            List<Field> fields = columns(cls);
            for (int i = 0; i < fields.size(); i++) {
                Field field = fields.get(i);
                sql.append(i == 0 ? "" : ", ").append(quote(field.getName())).append(' ').append(sqlType(field.getType()));
                // Only a field named exactly id becomes the primary key; a class without one has
                // no key, so each save of it adds a new row.
                if ("id".equals(field.getName())) {
                    sql.append(" PRIMARY KEY");
                }
            }
            db.execSQL(sql.append(')').toString());
            createdTables.add(cls);
        }
        return db;
    }

    /**
     * 保存一个对象; 同 id 的记录已存在时覆盖
     */
    public static void save(Object entity) {
        Class<?> cls = entity.getClass();
        // With CONFLICT_REPLACE, the row holding the same primary key is deleted and the new one
        // inserted, which is how saving an existing id overwrites it.
        db(cls).insertWithOnConflict(quote(table(cls)), null, toValues(entity), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static void saveAll(List<?> entities) {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        // The transaction is opened on the database of the first element's class. Each save calls
        // db again, gets the same database object from the same helper, and so runs inside the
        // transaction. Any exception skips setTransactionSuccessful, and endTransaction then rolls
        // every insert back.
        SQLiteDatabase db = db(entities.get(0).getClass());
        db.beginTransaction();
        try {
            for (Object entity : entities) {
                save(entity);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static <T> List<T> findAll(Class<T> cls) {
        return select(cls, null, null, null, null);
    }

    /**
     * column 的值等于 values 中任意一个的记录
     */
    public static <T> List<T> query(Class<T> cls, String column, String[] values) {
        // For values {"a", "b"} the clause is "column" IN (?, ?), with the two values bound in
        // order.
        return select(cls, in(cls, column, values), values, null, null);
    }

    /**
     * 按 orderColumn 倒序 (新的在前) 排列后, 第 from 条 (含, 从 0 起) 到第 to 条 (不含)
     */
    public static <T> List<T> queryPage(Class<T> cls, int from, int to, String orderColumn) {
        checkColumn(cls, orderColumn);
        // limit yields "from, count": from 20 and to 30 give "20, 10", which is rows 20 to 29 of
        // the descending order.
        return select(cls, null, null, quote(orderColumn) + " DESC", limit(from, to));
    }

    public static <T> List<T> findWhereRange(Class<T> cls, String column, String[] values, int from, int to) {
        // Same IN filter as query, paged by limit but with no ORDER BY, so page contents follow
        // SQLite's own row order.
        return select(cls, in(cls, column, values), values, null, limit(from, to));
    }

    /**
     * 把 column 等于 values 之一的记录的 setColumn 改为 setValues[0]
     */
    public static void update(Class<?> cls, String column, String[] values, String setColumn, String[] setValues) {
        checkColumn(cls, setColumn);
        ContentValues contentValues = new ContentValues();
        // Only setValues[0] is used, so the array needs at least one element; the value is passed
        // as a string.
        contentValues.put(quote(setColumn), setValues[0]);
        db(cls).update(quote(table(cls)), contentValues, in(cls, column, values), values);
    }

    public static void deleteWhere(Class<?> cls, String column, String[] values) {
        db(cls).delete(quote(table(cls)), in(cls, column, values), values);
    }

    public static void deleteAll(Class<?> cls) {
        // A null WHERE deletes every row but keeps the table.
        db(cls).delete(quote(table(cls)), null, null);
    }

    /**
     * 该文章是否已在本地浏览记录中
     */
    public static boolean isRead(String informationId) {
        return count(LocalRecord.class, "\"id\" = ?", new String[]{informationId}) > 0;
    }

    /**
     * 本地保存的该文章是否标记为已删除
     */
    public static boolean isDeleted(String informationId) {
        // deleteFlag is matched against 1 because toValues stores true as 1.
        return count(Information.class, "\"id\" = ? AND \"deleteFlag\" = 1", new String[]{informationId}) > 0;
    }

    /**
     * 上次点开该订阅时记下的 lastTime, 没有记录时为 null
     */
    public static String getLastTime(String subscriptionId) {
        try (Cursor cursor = db(LocalSubscribe.class).query(quote(table(LocalSubscribe.class)), new String[]{"\"lastTime\""},
                "\"id\" = ?", new String[]{subscriptionId}, null, null, null)) {
            // No matching row gives null, and so does a row whose lastTime is NULL.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    private static long count(Class<?> cls, String where, String[] args) {
        // where is concatenated as given, so callers pass only fixed text with ? placeholders and
        // put the values in args.
        try (Cursor cursor = db(cls).rawQuery("SELECT COUNT(*) FROM " + quote(table(cls)) + " WHERE " + where, args)) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        }
    }

    private static <T> List<T> select(Class<T> cls, String where, String[] args, String orderBy, String limit) {
        List<T> result = new ArrayList<>();
        // Null columns selects every column; try-with-resources closes the cursor even if building
        // an object throws.
        try (Cursor cursor = db(cls).query(quote(table(cls)), null, where, args, null, null, orderBy, limit)) {
            while (cursor.moveToNext()) {
                result.add(fromCursor(cls, cursor));
            }
        }
        return result;
    }

    private static String in(Class<?> cls, String column, String[] values) {
        checkColumn(cls, column);
        StringBuilder where = new StringBuilder(quote(column)).append(" IN (");
        for (int i = 0; i < values.length; i++) {
            where.append(i == 0 ? "?" : ", ?");
        }
        return where.append(')').toString();
    }

    private static String limit(int from, int to) {
        // SQLite reads this as "offset, count"; a to below from clamps the count to 0, which
        // returns no rows.
        return from + ", " + Math.max(to - from, 0);
    }

    private static String table(Class<?> cls) {
        // The simple class name is the table name, so renaming a class points it at a new, empty
        // table.
        return cls.getSimpleName();
    }

    private static String quote(String name) {
        return '"' + name + '"';
    }

    private static void checkColumn(Class<?> cls, String column) {
        // Rejects any name that is not a storable field of cls before it is spliced into SQL text.
        for (Field field : columns(cls)) {
            if (field.getName().equals(column)) {
                return;
            }
        }
        throw new IllegalArgumentException(cls.getSimpleName() + " has no column " + column);
    }

    private static synchronized List<Field> columns(Class<?> cls) {
        List<Field> fields = columnCache.get(cls);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Field field : cls.getDeclaredFields()) {
                // Static, synthetic and unsupported-type fields are skipped, so they are never
                // stored or read back; getDeclaredFields also excludes inherited fields, so
                // superclass fields are not columns.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || sqlType(field.getType()) == null) {
                    continue;
                }
                // Done once here for private fields, since the Field objects are cached and
                // reused.
                field.setAccessible(true);
                fields.add(field);
            }
            columnCache.put(cls, fields);
        }
        return fields;
    }

    /**
     * Returns the SQLite column type, or null for a type that cannot be stored; booleans are kept
     * as 0/1 and Dates as epoch milliseconds, both as INTEGER.
     */
    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        } else if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class || type == Date.class) {
            return "INTEGER";
        } else if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        return null;
    }

    private static ContentValues toValues(Object entity) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(entity.getClass())) {
                // Keys are quoted to match the quoted column names used in CREATE TABLE.
                String key = quote(field.getName());
                Object value = field.get(entity);
                // A null wrapper or String becomes SQL NULL, which fromCursor skips when reading
                // it back.
                if (value == null) {
                    values.putNull(key);
                } else if (value instanceof String) {
                    values.put(key, (String) value);
                } else if (value instanceof Integer) {
                    values.put(key, (Integer) value);
                } else if (value instanceof Long) {
                    values.put(key, (Long) value);
                } else if (value instanceof Boolean) {
                    values.put(key, (Boolean) value ? 1 : 0);
                } else if (value instanceof Double) {
                    values.put(key, (Double) value);
                } else if (value instanceof Float) {
                    values.put(key, (Float) value);
                } else if (value instanceof Date) {
                    values.put(key, ((Date) value).getTime());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static <T> T fromCursor(Class<T> cls, Cursor cursor) {
        try {
            T entity = newInstance(cls);
            for (Field field : columns(cls)) {
                // Columns are found by name, so their order in the table does not matter; a
                // missing or NULL column leaves the field at whatever the constructor set.
                int index = cursor.getColumnIndex(field.getName());
                if (index < 0 || cursor.isNull(index)) {
                    continue;
                }
                Class<?> type = field.getType();
                if (type == String.class) {
                    field.set(entity, cursor.getString(index));
                } else if (type == int.class || type == Integer.class) {
                    field.set(entity, cursor.getInt(index));
                } else if (type == long.class || type == Long.class) {
                    field.set(entity, cursor.getLong(index));
                } else if (type == boolean.class || type == Boolean.class) {
                    field.set(entity, cursor.getInt(index) != 0);
                } else if (type == double.class || type == Double.class) {
                    field.set(entity, cursor.getDouble(index));
                } else if (type == float.class || type == Float.class) {
                    field.set(entity, cursor.getFloat(index));
                } else if (type == Date.class) {
                    field.set(entity, new Date(cursor.getLong(index)));
                }
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 优先用无参构造; 没有时用第一个构造方法, 参数取默认值, 字段随后从数据库填入
     */
    private static <T> T newInstance(Class<T> cls) throws ReflectiveOperationException {
        Constructor<?> constructor = cls.getDeclaredConstructors()[0];
        for (Constructor<?> c : cls.getDeclaredConstructors()) {
            if (c.getParameterTypes().length == 0) {
                constructor = c;
                break;
            }
        }
        Class<?>[] types = constructor.getParameterTypes();
        Object[] args = new Object[types.length];
        // Primitive parameters get zero or false because null cannot be passed for them; object
        // parameters stay null.
        for (int i = 0; i < types.length; i++) {
            if (types[i] == boolean.class) {
                args[i] = false;
            } else if (types[i] == int.class) {
                args[i] = 0;
            } else if (types[i] == long.class) {
                args[i] = 0L;
            } else if (types[i] == double.class) {
                args[i] = 0d;
            } else if (types[i] == float.class) {
                args[i] = 0f;
            }
        }
        constructor.setAccessible(true);
        return cls.cast(constructor.newInstance(args));
    }
}
