/*
 * Maps EqualizerValue objects to the EQUALIZER_VALUE table using greenDAO's AbstractDao. A row
 * holds a key, a name and ten nullable float values. createTable and dropTable are static DDL
 * helpers. During saves and loads the base class calls bindValues, readKey and the two readEntity
 * variants. The Properties ordinals, the column list in the CREATE statement, the bind indexes
 * (ordinal plus one) and the cursor offsets all follow one order and must stay aligned.
 */
package com.telrizo.control.db.dao;

import texts.DialogTextUtils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.telrizo.control.db.bean.EqualizerValue;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "EQUALIZER_VALUE".
*/
public class EqualizerValueDao extends AbstractDao<EqualizerValue, Long> {

    /**
     * Repeated as a quoted literal in createTable and dropTable, so all three must agree.
     */
    public static final String TABLENAME = "EQUALIZER_VALUE";

    /**
     * Properties of entity EqualizerValue.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the first argument and doubles as the cursor offset in readEntity; Id is
         * the only property marked as primary key, and it maps to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "Name", false, "NAME");
        public final static Property V31 = new Property(2, Float.class, "V31", false, "V31");
        public final static Property V62 = new Property(3, Float.class, "V62", false, "V62");
        public final static Property V125 = new Property(4, Float.class, "V125", false, "V125");
        public final static Property V250 = new Property(5, Float.class, "V250", false, "V250");
        public final static Property V500 = new Property(6, Float.class, "V500", false, "V500");
        /**
         * The property name uses a lowercase k and the column an uppercase K, so V1k is stored in
         * V1K.
         */
        public final static Property V1k = new Property(7, Float.class, "V1k", false, "V1K");
        public final static Property V2k = new Property(8, Float.class, "V2k", false, "V2K");
        public final static Property V4k = new Property(9, Float.class, "V4k", false, "V4K");
        public final static Property V8k = new Property(10, Float.class, "V8k", false, "V8K");
        public final static Property V16k = new Property(11, Float.class, "V16k", false, "V16K");
    }


    public EqualizerValueDao(DaoConfig config) {
        super(config);
    }
    
    public EqualizerValueDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // true yields CREATE TABLE IF NOT EXISTS, which skips an existing table; false makes the
        // statement fail if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"EQUALIZER_VALUE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: Name
                "\"V31\" REAL," + // 2: V31
                "\"V62\" REAL," + // 3: V62
                "\"V125\" REAL," + // 4: V125
                "\"V250\" REAL," + // 5: V250
                "\"V500\" REAL," + // 6: V500
                "\"V1K\" REAL," + // 7: V1k
                "\"V2K\" REAL," + // 8: V2k
                "\"V4K\" REAL," + // 9: V4k
                "\"V8K\" REAL," + // 10: V8k
                "\"V16K\" REAL);"); // 11: V16k
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true the statement includes IF EXISTS and ignores a missing table; with
        // false, execSQL throws for a missing table.
        String sql = DialogTextUtils.builderOf("DROP TABLE ").append(ifExists ? "IF EXISTS " : "").append("\"EQUALIZER_VALUE\"").toString();
        db.execSQL(sql);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, EqualizerValue entity) {
        // Reset because the statement can be reused; fields skipped by the null checks below then
        // bind as NULL rather than keep the last entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Indexes start at 1, one above each Properties ordinal: id at 1, Name at 2, V31 at 3,
            // up to V16k at 12.
            stmt.bindLong(1, id);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(2, Name);
        }
 
        Float V31 = entity.getV31();
        if (V31 != null) {
            // Widening the Float to double stores 0.1f as about 0.10000000149011612; reading it
            // back with getFloat restores 0.1f.
            stmt.bindDouble(3, V31);
        }
 
        Float V62 = entity.getV62();
        if (V62 != null) {
            stmt.bindDouble(4, V62);
        }
 
        Float V125 = entity.getV125();
        if (V125 != null) {
            stmt.bindDouble(5, V125);
        }
 
        Float V250 = entity.getV250();
        if (V250 != null) {
            stmt.bindDouble(6, V250);
        }
 
        Float V500 = entity.getV500();
        if (V500 != null) {
            stmt.bindDouble(7, V500);
        }
 
        Float V1k = entity.getV1k();
        if (V1k != null) {
            stmt.bindDouble(8, V1k);
        }
 
        Float V2k = entity.getV2k();
        if (V2k != null) {
            stmt.bindDouble(9, V2k);
        }
 
        Float V4k = entity.getV4k();
        if (V4k != null) {
            stmt.bindDouble(10, V4k);
        }
 
        Float V8k = entity.getV8k();
        if (V8k != null) {
            stmt.bindDouble(11, V8k);
        }
 
        Float V16k = entity.getV16k();
        if (V16k != null) {
            stmt.bindDouble(12, V16k);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key column only; the isNull check maps a NULL key to null rather than relying
        // on what getLong returns for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public EqualizerValue readEntity(Cursor cursor, int offset) {
        // Constructs a fresh entity from twelve columns beginning at offset; with offset 2, for
        // example, id is column 2 and V16k is column 13.
        EqualizerValue entity = new EqualizerValue(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Name
            cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2), // V31
            cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3), // V62
            cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4), // V125
            cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5), // V250
            cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6), // V500
            cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7), // V1k
            cursor.isNull(offset + 8) ? null : cursor.getFloat(offset + 8), // V2k
            cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9), // V4k
            cursor.isNull(offset + 10) ? null : cursor.getFloat(offset + 10), // V8k
            cursor.isNull(offset + 11) ? null : cursor.getFloat(offset + 11) // V16k
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, EqualizerValue entity, int offset) {
        // Refills an existing entity in place, column by column, with NULL columns clearing the
        // matching field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setV31(cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2));
        entity.setV62(cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3));
        entity.setV125(cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4));
        entity.setV250(cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5));
        entity.setV500(cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6));
        entity.setV1k(cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7));
        entity.setV2k(cursor.isNull(offset + 8) ? null : cursor.getFloat(offset + 8));
        entity.setV4k(cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9));
        entity.setV8k(cursor.isNull(offset + 10) ? null : cursor.getFloat(offset + 10));
        entity.setV16k(cursor.isNull(offset + 11) ? null : cursor.getFloat(offset + 11));
     }
    
    @Override
    public Long updateKeyAfterInsert(EqualizerValue entity, long rowId) {
        // Called with the row id SQLite assigned on insert; the entity's id is set to it, for
        // example 12, and the same value is returned.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(EqualizerValue entity) {
        // A null entity gives a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean isEntityUpdateable() {
        // Returns true because the entity provides the setters that the in-place readEntity and
        // updateKeyAfterInsert rely on.
        return true;
    }
    
}
