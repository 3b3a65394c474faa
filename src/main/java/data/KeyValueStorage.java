/*
 * Persists Java-serialized objects as BLOBs in one SQLite table keyed by a string, next to a
 * static in-memory Hashtable for values that need not survive the process. set deletes any earlier
 * row for the key before inserting, so a key written only through set has one row; get reads it
 * back and casts it to the requested class. getLike, getLikeInSequence and deleteLike act on every
 * key starting with a given prefix. Failures are printed, reported as an onCreateNewException
 * event and turned into null or a type default instead of thrown.
 */
package data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belmeto.sdk.experimental.Events;

import exception.HandleUnCoughtException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Hashtable;
import java.util.LinkedHashMap;

import models.ReportException;

public class KeyValueStorage extends SQLiteOpenHelper {

    private final static String DB_NAME = "KEYVALUE";
    private final static String TABLE_CREATE = "CREATE TABLE oww (OwwSooooCuute VARCHAR,WOWSuchValue BLOB);";
    private final static String KEY = "OwwSooooCuute";
    private final static String VALUE = "WOWSuchValue";
    private final static String TABLE = "oww";
    /**
     * Static, so all instances share it, and it is lost when the process ends. Hashtable rejects
     * null keys and values, so setMem with a null value throws NullPointerException.
     */
    private static Hashtable<String, Object> memTable = new Hashtable<String, Object>();
    public static String MEM_KEY = "memKey";
    public static String USER = "user";
    public static String EMERGENCY = "emergency";
    public static String DEVICE = "device";
    public static String EMERGENCY_EVENT = "emergency_event";

    public KeyValueStorage(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        if (memTable == null)
            memTable = new Hashtable<String, Object>();
    }

    public KeyValueStorage(Context context) {
        super(context, DB_NAME, null, 3);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int il) {

    }

    /**
     * delete runs first, in its own open and close of the database, and only then is the new row
     * inserted. When serializeObject cannot write the value, for example one that is not
     * Serializable, it returns null and a row with a null BLOB is stored, which getLike and
     * getLikeInSequence skip.
     */
    public void set(String name, Object value) {
        delete(name);
        ContentValues contentValues = null;
        try {
            contentValues = new ContentValues();
            contentValues.put(KEY, name);
            contentValues.put(VALUE, serializeObject(value));

        } catch (Exception e) {
            e.printStackTrace();
            ReportException reportException = new ReportException(e);
            Events.getInstance().invoke("onCreateNewException", new HandleUnCoughtException(reportException.getCause(),
                    reportException.getExceptionReport()));
        }
        SQLiteDatabase writableDatabase = this.getWritableDatabase();
        writableDatabase.insert(TABLE, null, contentValues);
        writableDatabase.close();
    }

    public void setMem(String name, Object value) {
        memTable.put(name, value);
    }

    /**
     * Reads only the first row for name; with no row the result is getNullFor's default. When
     * type.cast throws, e.g. a stored String read with Integer.class, the exception is reported
     * and the default 0 is kept; a blob that fails to deserialize gives null.
     */
    public <T> T get(String name, Class<T> type) {
        SQLiteDatabase readableDatabase = this.getReadableDatabase();
        final Cursor cursor = readableDatabase.rawQuery("SELECT " + VALUE + " FROM " + TABLE + " WHERE " + KEY + "=?;",
                new String[]{name});
        Object obj = getNullFor(type);
        if (cursor.moveToNext())
            try {
                obj = type.cast(deserializeObject(cursor.getBlob(cursor.getColumnIndex(VALUE))));
            } catch (Exception e) {
                e.printStackTrace();
                ReportException reportException = new ReportException(e);
                Events.getInstance()
                        .invoke("onCreateNewException", new HandleUnCoughtException(reportException.getCause(),
                                reportException.getExceptionReport()));
            }
        cursor.close();
        return (T) obj;
    }

    /**
     * Reads only the in-memory table: a missing key gives null for every type, unlike get, and a
     * value of another class makes type.cast throw ClassCastException.
     */
    public <T> T getMem(String name, Class<T> type) {
        return type.cast(memTable.get(name));
    }

    // Default value returned when no entry exists for the key
    private <T> T getNullFor(Class<T> type) {
        // Only the boxed classes match: Integer.class gives 0, Boolean.class gives false, and any
        // other class, int.class and boolean.class included, gives null.
        if (type.equals(Integer.class))
            return (T) new Integer(0);
        else if (type.equals(Boolean.class))
            return (T) new Boolean(false);
        else
            return null;
    }

    public void delete(String name) {
        SQLiteDatabase writableDatabase = this.getWritableDatabase();
        writableDatabase.execSQL("DELETE FROM " + TABLE + " WHERE " + KEY + "=?;",
                new String[]{name});
        writableDatabase.close();
    }

    public void deleteMem(String name) {
        memTable.remove(name);
    }

    /**
     * Prefix match with name + "%" as the LIKE pattern, so getLike("user") returns "user",
     * "user_1" and "username". A % or _ inside name acts as a wildcard, and SQLite's LIKE ignores
     * ASCII case by default.
     */
    public Hashtable<String, Object> getLike(String name) {
        Hashtable<String, Object> keyValueHashMap = new Hashtable<String, Object>();
        SQLiteDatabase readableDatabase = this.getReadableDatabase();
        Cursor cursor = readableDatabase.rawQuery("SELECT * FROM " + TABLE + " WHERE " + KEY + " LIKE ?;", new String[]{name + "%"});
        while (cursor.moveToNext()) {
            // Rows with a null BLOB are skipped. A blob that fails to deserialize is skipped as
            // well, because Hashtable cannot hold a null value.
            if (cursor.getBlob(cursor.getColumnIndex(VALUE)) != null) {
                Object value = deserializeObject(cursor.getBlob(cursor.getColumnIndex(VALUE)));
                if (value != null)
                    keyValueHashMap.put(
                            cursor.getString(cursor.getColumnIndex(KEY)),
                            value
                    );
            }
        }
        cursor.close();
        readableDatabase.close();
        return keyValueHashMap;
    }

    /**
     * Same prefix match as getLike, but a blob that fails to deserialize is kept with a null
     * value, which LinkedHashMap allows.
     */
    public LinkedHashMap<String, Object> getLikeInSequence(String name) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        LinkedHashMap<String, Object> sorted = new LinkedHashMap<>();
        SQLiteDatabase readableDatabase = this.getReadableDatabase();
        Cursor cursor = readableDatabase.rawQuery("SELECT * FROM " + TABLE + " WHERE " + KEY + " LIKE ?;", new String[]{name + "%"});
        while (cursor.moveToNext()) {
            if (cursor.getBlob(cursor.getColumnIndex(VALUE)) != null) {
                map.put(
                        cursor.getString(cursor.getColumnIndex(KEY)),
                        deserializeObject(cursor.getBlob(cursor.getColumnIndex(VALUE)))
                );
            }
        }
        cursor.close();
        readableDatabase.close();
        // Return the entries in reverse order of retrieval
        String[] keys = map.keySet().toArray(new String[map.size()]);
        // Walks the keys from the last index down, so keys read as a, b, c come out as c, b, a.
        for (int i = keys.length - 1; i >= 0; i--) {
            sorted.put(keys[i], map.get(keys[i]));
        }
        return sorted;
    }

    /**
     * Same prefix pattern, wildcard and case rules as getLike.
     */
    public void deleteLike(String name) {
        SQLiteDatabase writableDatabase = this.getWritableDatabase();
        writableDatabase.delete(TABLE, KEY + " LIKE ?", new String[]{name + "%"});
        writableDatabase.close();
    }

    /**
     * Returns null rather than throwing when writing fails, NotSerializableException included
     * since it is an IOException; this failure is only printed, not reported.
     */
    public static byte[] serializeObject(Object o) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(o);
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return baos.toByteArray();
    }

    /**
     * Returns null after reporting an IOException, such as corrupt or truncated bytes, or a
     * ClassNotFoundException when the stored class cannot be loaded.
     */
    public static Object deserializeObject(byte[] b) {
        ObjectInputStream ois;
        try {
            ois = new ObjectInputStream(new ByteArrayInputStream(b));
            return ois.readObject();
        } catch (IOException e) {
            e.printStackTrace();
            ReportException reportException = new ReportException(e);
            Events.getInstance()
                    .invoke("onCreateNewException", new HandleUnCoughtException(reportException.getCause(),
                            reportException.getExceptionReport()));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            ReportException reportException = new ReportException(e);
            Events.getInstance().invoke("onCreateNewException", new HandleUnCoughtException(reportException.getCause(),
                    reportException.getExceptionReport()));
        }
        return null;
    }
}
