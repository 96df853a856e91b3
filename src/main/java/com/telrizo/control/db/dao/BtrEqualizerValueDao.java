/*
 * Maps BtrEqualizerValue objects to rows of the BTR_EQUALIZER_VALUE table through greenDAO. Each
 * row holds a key, a name and ten nullable float values. The static createTable and dropTable run
 * the DDL. The AbstractDao base calls bindValues to write an entity into a statement, and calls
 * readKey and the two readEntity methods to turn cursor rows back into entities. One column order
 * is shared by the Properties ordinals, the CREATE statement, the bind indexes (each one higher)
 * and the cursor offsets, so all four must change together.
 */
package com.telrizo.control.db.dao;

import texts.DialogTextUtils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.telrizo.control.db.bean.BtrEqualizerValue;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "BTR_EQUALIZER_VALUE".
*/
public class BtrEqualizerValueDao extends AbstractDao<BtrEqualizerValue, Long> {

    /**
     * Must match the table name written as a literal inside createTable and dropTable.
     */
    public static final String TABLENAME = "BTR_EQUALIZER_VALUE";

    /**
     * Properties of entity BtrEqualizerValue.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument of each Property is its column ordinal, and it equals the cursor
         * offset used in readEntity; only Id is flagged as primary key, and it maps to the _id
         * column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "Name", false, "NAME");
        public final static Property V31 = new Property(2, Float.class, "V31", false, "V31");
        public final static Property V62 = new Property(3, Float.class, "V62", false, "V62");
        public final static Property V125 = new Property(4, Float.class, "V125", false, "V125");
        public final static Property V250 = new Property(5, Float.class, "V250", false, "V250");
        public final static Property V500 = new Property(6, Float.class, "V500", false, "V500");
        /**
         * Property names keep a lowercase k while column names use an uppercase K; for example,
         * V1k maps to column V1K.
         */
        public final static Property V1k = new Property(7, Float.class, "V1k", false, "V1K");
        public final static Property V2k = new Property(8, Float.class, "V2k", false, "V2K");
        public final static Property V4k = new Property(9, Float.class, "V4k", false, "V4K");
        public final static Property V8k = new Property(10, Float.class, "V8k", false, "V8K");
        public final static Property V16k = new Property(11, Float.class, "V16k", false, "V16K");
    }


    public BtrEqualizerValueDao(DaoConfig config) {
        super(config);
    }
    
    public BtrEqualizerValueDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // when the table is present; with false, a second call fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BTR_EQUALIZER_VALUE\" (" +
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
        // With ifExists false, dropping a table that does not exist makes execSQL throw; with
        // true, the IF EXISTS clause makes it a no-op.
        String sql = DialogTextUtils.builderOf("DROP TABLE ").append(ifExists ? "IF EXISTS " : "").append("\"BTR_EQUALIZER_VALUE\"").toString();
        db.execSQL(sql);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, BtrEqualizerValue entity) {
        // The statement may be reused across entities, so clearing first makes every field skipped
        // below go in as NULL rather than keep the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Statement indexes are one-based, so each field binds at its Properties ordinal plus
            // one: id at 1, Name at 2, V16k at 12.
            stmt.bindLong(1, id);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(2, Name);
        }
 
        Float V31 = entity.getV31();
        if (V31 != null) {
            // The Float is widened to double, so 1.1f is stored as about 1.100000023841858;
            // getFloat in readEntity narrows it back to 1.1f.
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
        // isNull is checked first so that a NULL key column gives null instead of whatever getLong
        // returns for it.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BtrEqualizerValue readEntity(Cursor cursor, int offset) {
        // Reads twelve consecutive columns starting at offset, so rows with other columns before
        // these still work; with offset 3, Name comes from column 4 and V16k from column 14.
        BtrEqualizerValue entity = new BtrEqualizerValue(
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
    public void readEntity(Cursor cursor, BtrEqualizerValue entity, int offset) {
        // Overwrites every field of an existing entity in place; NULL columns set fields to null,
        // so nothing from the entity's earlier state survives.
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
    public Long updateKeyAfterInsert(BtrEqualizerValue entity, long rowId) {
        // Receives SQLite's row id after an insert; storing it makes an entity inserted with a
        // null id carry its assigned key, say 7, and the same value is returned.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BtrEqualizerValue entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean isEntityUpdateable() {
        // Returns true because the entity exposes the setters used by the in-place readEntity and
        // by updateKeyAfterInsert.
        return true;
    }
    
}
