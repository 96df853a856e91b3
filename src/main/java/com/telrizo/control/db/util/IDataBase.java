/*
 * M is the entity type and K its primary key type. Every mutating operation returns a boolean, and
 * the ones ending in InTx or taking a list work on many entities in a single call.
 */
package com.telrizo.control.db.util;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * Operations every greenDAO manager offers on its table; AbstractDatabaseManager implements them
 * over the DAO returned by getAbstractDao.
 */
public interface IDataBase<M, K> {
    boolean insert(M m);

    boolean delete(M m);

    boolean deleteByKey(K k);

    boolean deleteList(List<M> list);

    /**
     * Takes any number of keys, none included.
     */
    boolean deleteByKeyInTx(K... ks);

    boolean deleteAll();

    boolean insertOrReplace(M m);

    boolean insertList(List<M> list);

    boolean insertOrReplaceList(List<M> list);

    boolean update(M m);

    boolean updateInTx(M... ms);

    boolean updateList(List<M> list);

    M selectByPrimaryKey(K k);

    List<M> loadAll();

    boolean refresh(M m);

    void clearDaoSession();

    boolean dropDatabase();

    void runInTx(Runnable runnable);

    QueryBuilder<M> getQueryBuilder();

    /**
     * The selectionArg values fill the where text's ? placeholders, in order.
     */
    List<M> queryRaw(String where, String... selectionArg);
}
