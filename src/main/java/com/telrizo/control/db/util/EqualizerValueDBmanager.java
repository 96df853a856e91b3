/*
 * Keeps the EqualizerValue table seeded with nine preset equalizer curves whose names all come
 * from string resources. The check happens in the constructor: getCount() counts the table, and
 * when fewer than nine rows exist, every row is deleted and the nine rows from
 * initEqualizerValues() are inserted. getAbstractDao supplies the EqualizerValue dao, and queries
 * use the base class's getQueryBuilder. The seeding reads names through the router's context, so
 * that context must be set before the first manager is built.
 */
package com.telrizo.control.db.util;

import com.telrizo.control.db.bean.EqualizerValue;
import com.telrizo.controlmoduel.R;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import q2.FlutterRouter;

/**
 * Typed with the EqualizerValue entity and a Long key, so getQueryBuilder() yields a typed
 * QueryBuilder<EqualizerValue> and the dao's keys are Long ids such as 0L to 8L.
 */
public class EqualizerValueDBmanager extends AbstractDatabaseManager<EqualizerValue, Long> {
    public EqualizerValueDBmanager(){
        // This runs on every construction, so creating a manager can touch the database and needs
        // the router context. The literal 9 must match the size of initEqualizerValues(). Only the
        // count is compared, so edited rows and PEQs the user added (ids from 9) are kept while
        // there are nine or more, and all rows are replaced otherwise.
        if (getCount()<9) {
            // Failures are printed and swallowed, so construction itself does not throw; if
            // deleteAll succeeds and a later step fails, the table stays below nine rows and the
            // next construction retries. Example: on a fresh install the count is 0, so nine rows
            // are inserted, and later constructions skip seeding.
            try {
                deleteAll();
                insertList(initEqualizerValues());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public AbstractDao<EqualizerValue, Long> getAbstractDao() {
        return daoSession.getEqualizerValueDao();
    }

    /**
     * 获取数据库表中条目的数量
     */
    public long getCount() {
        QueryBuilder<EqualizerValue> qb = getQueryBuilder();
        // The built query is discarded; qb.count() creates its own count query from the unfiltered
        // builder, so the result is the total number of rows.
        qb.build();
        return qb.count();//获取总数
    }

    /**
     * 获取初始均衡器的九组参数
     */
    private List<EqualizerValue> initEqualizerValues() {
        // Each preset is added at an index equal to its id, keeping list order and id order the
        // same.
        List<EqualizerValue> equalizerValues = new ArrayList<>();
        EqualizerValue equalizerValue = new EqualizerValue();
        equalizerValue.setId(0L);
        // The router singleton is read once and reused for all nine names; if its context is null,
        // getResources() throws before anything is inserted, and the constructor's catch leaves
        // the table as deleteAll left it.
        FlutterRouter router = FlutterRouter.FlutterRouterHolder.INSTANCE;
        // The name is stored as text resolved in the locale active at seeding time, so a later
        // language change does not rename rows already in the table.
        equalizerValue.setName(router.context.getResources().getString(R.string.eq_popular));
        equalizerValue.setV31(3.0f);
        equalizerValue.setV62(1.0f);
        equalizerValue.setV125(0f);
        equalizerValue.setV250(-1.5f);
        equalizerValue.setV500(-3.5f);
        equalizerValue.setV1k(3.5f);
        equalizerValue.setV2k(1.5f);
        equalizerValue.setV4k(0f);
        equalizerValue.setV8k(1f);
        equalizerValue.setV16k(2f);
        equalizerValues.add(0,equalizerValue);
        equalizerValue = new EqualizerValue();
        equalizerValue.setId(1L);
        equalizerValue.setName(router.context.getResources().getString(R.string.eq_blues));
        equalizerValue.setV31(-1.5f);
        equalizerValue.setV62(0f);
        equalizerValue.setV125(2f);
        equalizerValue.setV250(1f);
        equalizerValue.setV500(0f);
        equalizerValue.setV1k(0f);
        equalizerValue.setV2k(0f);
        equalizerValue.setV4k(0f);
        equalizerValue.setV8k(-1.5f);
        equalizerValue.setV16k(-3.5f);
        equalizerValues.add(1,equalizerValue);
        equalizerValue = new EqualizerValue();
        equalizerValue.setId(2L);
        equalizerValue.setName(router.context.getResources().getString(R.string.eq_classical));
        equalizerValue.setV31(0f);
        equalizerValue.setV62(8f);
        equalizerValue.setV125(8f);
        equalizerValue.setV250(4f);
        equalizerValue.setV500(0f);
        equalizerValue.setV1k(0f);
        equalizerValue.setV2k(0f);
        equalizerValue.setV4k(0f);
        equalizerValue.setV8k(2f);
        equalizerValue.setV16k(-2f);
        equalizerValues.add(2,equalizerValue);
        equalizerValue = new EqualizerValue();
        equalizerValue.setId(3L);
        equalizerValue.setName(router.context.getResources().getString(R.string.eq_jazz));
        equalizerValue.setV31(0f);
        equalizerValue.setV62(0f);
        equalizerValue.setV125(0f);
        equalizerValue.setV250(4f);
        equalizerValue.setV500(4f);
        equalizerValue.setV1k(4f);
        equalizerValue.setV2k(0f);
        equalizerValue.setV4k(2f);
        equalizerValue.setV8k(3f);
        equalizerValue.setV16k(4f);
        equalizerValues.add(3,equalizerValue);
        equalizerValue = new EqualizerValue();
        equalizerValue.setId(4L);
        // Id 4 is the custom preset with all ten bands at zero, a flat curve the user starts
        // editing from; the same id holds the custom row in the Btr3 table.
        equalizerValue.setName(router.context.getResources().getString(R.string.eq_custom));
        equalizerValue.setV31(0f);
        equalizerValue.setV62(0f);
        equalizerValue.setV125(0f);
        equalizerValue.setV250(0f);
        equalizerValue.setV500(0f);
        equalizerValue.setV1k(0f);
        equalizerValue.setV2k(0f);
        equalizerValue.setV4k(0f);
        equalizerValue.setV8k(0f);
        equalizerValue.setV16k(0f);
        equalizerValues.add(4,equalizerValue);
        equalizerValue = new EqualizerValue();
        equalizerValue.setId(5L);
        equalizerValue.setName(router.context.getResources().getString(R.string.eq_rock));
        equalizerValue.setV31(-1.5f);
        equalizerValue.setV62(0f);
        equalizerValue.setV125(2f);
        equalizerValue.setV250(4f);
        equalizerValue.setV500(-1.5f);
        equalizerValue.setV1k(1.5f);
        equalizerValue.setV2k(0f);
        equalizerValue.setV4k(0f);
        equalizerValue.setV8k(4f);
        equalizerValue.setV16k(4f);
        equalizerValues.add(5,equalizerValue);
        equalizerValue = new EqualizerValue();
        equalizerValue.setId(6L);
        equalizerValue.setName(router.context.getResources().getString(R.string.eq_dance));
        equalizerValue.setV31(1.5f);
        equalizerValue.setV62(3f);
        equalizerValue.setV125(4f);
        equalizerValue.setV250(1f);
        equalizerValue.setV500(-1.5f);
        equalizerValue.setV1k(1.5f);
        equalizerValue.setV2k(0f);
        equalizerValue.setV4k(0f);
        equalizerValue.setV8k(4f);
        equalizerValue.setV16k(4f);
        equalizerValues.add(6,equalizerValue);
        equalizerValue = new EqualizerValue();
        equalizerValue.setId(7L);
        equalizerValue.setName(router.context.getResources().getString(R.string.eq_metal));
        equalizerValue.setV31(-5.5f);
        equalizerValue.setV62(0f);
        equalizerValue.setV125(0f);
        equalizerValue.setV250(0f);
        equalizerValue.setV500(0f);
        equalizerValue.setV1k(0f);
        equalizerValue.setV2k(2f);
        equalizerValue.setV4k(0f);
        equalizerValue.setV8k(2f);
        equalizerValue.setV16k(0f);
        equalizerValues.add(7,equalizerValue);
        equalizerValue = new EqualizerValue();
        // Id 8 is the last preset, so the seeded ids run from 0 to 8.
        equalizerValue.setId(8L);
        equalizerValue.setName(router.context.getResources().getString(R.string.eq_voice));
        equalizerValue.setV31(-3.5f);
        equalizerValue.setV62(0f);
        equalizerValue.setV125(2f);
        equalizerValue.setV250(1f);
        equalizerValue.setV500(0f);
        equalizerValue.setV1k(0f);
        equalizerValue.setV2k(0f);
        equalizerValue.setV4k(0f);
        equalizerValue.setV8k(3.5f);
        equalizerValue.setV16k(5.5f);
        equalizerValues.add(8,equalizerValue);
        // Nine rows, matching the literal 9 the constructor compares against; adding or removing a
        // preset here means changing that number too.
        return equalizerValues;
    }
}
