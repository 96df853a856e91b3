/*
 * Creates one DAO per table for a session and gives each DAO its own copy of the master's
 * configuration, so identity caches are not shared between sessions. Both DAOs are registered by
 * entity class so that the generic operations of AbstractDaoSession can find them. clear empties
 * both caches.
 */
package com.telrizo.control.db.dao;

import android.database.sqlite.SQLiteDatabase;

import com.telrizo.control.db.bean.BtrEqualizerValue;
import com.telrizo.control.db.bean.EqualizerValue;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig equalizerValueDaoConfig;
    private final DaoConfig btrEqualizerValueDaoConfig;

    private final EqualizerValueDao equalizerValueDao;
    private final BtrEqualizerValueDao btrEqualizerValueDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope keeps the cache on this session's copy; if DaoMaster
        // never registered the class, get returns null and clone throws a NullPointerException.
        equalizerValueDaoConfig = daoConfigMap.get(EqualizerValueDao.class).clone();
        equalizerValueDaoConfig.initIdentityScope(type);

        btrEqualizerValueDaoConfig = daoConfigMap.get(BtrEqualizerValueDao.class).clone();
        btrEqualizerValueDaoConfig.initIdentityScope(type);

        // The configs are prepared first because each DAO takes its config when it is constructed.
        equalizerValueDao = new EqualizerValueDao(equalizerValueDaoConfig, this);
        btrEqualizerValueDao = new BtrEqualizerValueDao(btrEqualizerValueDaoConfig, this);

        registerDao(EqualizerValue.class, equalizerValueDao);
        registerDao(BtrEqualizerValue.class, btrEqualizerValueDao);
    }
    
    public void clear() {
        // Drops only the cached entity objects; rows in the database are untouched.
        equalizerValueDaoConfig.getIdentityScope().clear();
        btrEqualizerValueDaoConfig.getIdentityScope().clear();
    }

    public EqualizerValueDao getEqualizerValueDao() {
        return equalizerValueDao;
    }

    public BtrEqualizerValueDao getBtrEqualizerValueDao() {
        return btrEqualizerValueDao;
    }

}
