/*
 * Keeps the BtrEqualizerValue table seeded with eight preset equalizer curves and reads it back by
 * count or by page. init() compares getCount() with MAX_COUNT, and when they differ it deletes
 * every row and inserts the list built by initEqualizerValues(). loadByRange and getCount run
 * queries through the base class's getQueryBuilder, and getAbstractDao supplies the
 * BtrEqualizerValue dao.
 */
package com.telrizo.control.db.util;

import com.telrizo.control.db.bean.BtrEqualizerValue;
import com.telrizo.controlmoduel.R;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import q2.FlutterRouter;

public class Btr3EQValueDBManager extends AbstractDatabaseManager {
    /**
     * Must equal the number of rows initEqualizerValues() returns (eight, ids 0 to 7); if the two
     * disagree, the count after seeding never matches and every init() call wipes and reseeds the
     * table.
     */
    private static final int MAX_COUNT = 8;

    @Override
    public AbstractDao getAbstractDao() {
        return daoSession.getBtrEqualizerValueDao();
    }

    /**
     * 按偏移量和数量获取BtrEqualizerValue条目
     */
    public List<BtrEqualizerValue> loadByRange(int first, int max) {
        QueryBuilder qb = getQueryBuilder();
        // The Query returned by build() is discarded; qb.list() builds again from the same
        // builder, so offset and limit still apply: first=2, max=3 returns the third, fourth and
        // fifth rows, or fewer near the end.
        qb.offset(first).limit(max).build();
        return qb.list();
    }

    /**
     * 获取数据库表中条目的数量
     */
    public long getCount() {
        QueryBuilder qb = getQueryBuilder();
        // The built query is unused; qb.count() makes its own count query from the builder, which
        // has no conditions here, so it counts the whole table.
        qb.build();
        return qb.count();
    }

    /**
     * 初始化数据库的EQ参数表
     */
    public void init() {
        // Only the row count is checked, not the contents, so eight edited or renamed rows
        // survive, while 0 rows on a first run, or 7 or 9 rows, lead to a full replace that ends
        // with exactly eight.
        if (getCount() != MAX_COUNT) {
            // A failure in deleteAll or insertList is printed and swallowed; if the insert fails
            // after the delete, the table is left short and the next init() sees a count other
            // than eight and tries again.
            try {
                deleteAll();
                insertList(initEqualizerValues());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取初始均衡器的参数
     */
    private List<BtrEqualizerValue> initEqualizerValues() {
        // Each row is added at an index equal to its id, so list position i holds the preset with
        // id i.
        List<BtrEqualizerValue> equalizerValues = new ArrayList<>();
        BtrEqualizerValue equalizerValue = new BtrEqualizerValue();
        equalizerValue.setId(0L);
        equalizerValue.setName("Classical");
        equalizerValue.setV31(4.5f);
        equalizerValue.setV62(3.8f);
        equalizerValue.setV125(2.9f);
        equalizerValue.setV250(2.4f);
        equalizerValue.setV500(-1.5f);
        equalizerValue.setV1k(-1.5f);
        equalizerValue.setV2k(0f);
        equalizerValue.setV4k(2.9f);
        equalizerValue.setV8k(3.8f);
        equalizerValue.setV16k(4.5f);
        equalizerValues.add(0, equalizerValue);
        equalizerValue = new BtrEqualizerValue();
        equalizerValue.setId(1L);
        equalizerValue.setName("Jazz");
        equalizerValue.setV31(3.8f);
        equalizerValue.setV62(2.9f);
        equalizerValue.setV125(1.3f);
        equalizerValue.setV250(1.8f);
        equalizerValue.setV500(-1.4f);
        equalizerValue.setV1k(-1.4f);
        equalizerValue.setV2k(0f);
        equalizerValue.setV4k(1.3f);
        equalizerValue.setV8k(2.9f);
        equalizerValue.setV16k(3.8f);
        equalizerValues.add(1, equalizerValue);
        equalizerValue = new BtrEqualizerValue();
        equalizerValue.setId(2L);
        equalizerValue.setName("Pop");
        equalizerValue.setV31(-1.5f);
        equalizerValue.setV62(-1.2f);
        equalizerValue.setV125(0f);
        equalizerValue.setV250(1.7f);
        equalizerValue.setV500(4.0f);
        equalizerValue.setV1k(4.0f);
        equalizerValue.setV2k(1.7f);
        equalizerValue.setV4k(0f);
        equalizerValue.setV8k(-1.2f);
        equalizerValue.setV16k(-1.5f);
        equalizerValues.add(2, equalizerValue);
        equalizerValue = new BtrEqualizerValue();
        equalizerValue.setId(3L);
        equalizerValue.setName("Rock");
        equalizerValue.setV31(4.9f);
        equalizerValue.setV62(4.0f);
        equalizerValue.setV125(3.0f);
        equalizerValue.setV250(1.2f);
        equalizerValue.setV500(-0.6f);
        equalizerValue.setV1k(-1.2f);
        equalizerValue.setV2k(0.2f);
        equalizerValue.setV4k(2.3f);
        equalizerValue.setV8k(3.3f);
        equalizerValue.setV16k(4.2f);
        equalizerValues.add(3, equalizerValue);
        equalizerValue = new BtrEqualizerValue();
        equalizerValue.setId(4L);
        // Only this row's name comes from a string resource through the router's context, so
        // seeding needs that context set; the text is stored as resolved at seeding time.
        equalizerValue.setName(FlutterRouter.FlutterRouterHolder.INSTANCE.context.getString(R.string.eq_custom));
        // Every band from v31 to v16k is zero, giving a flat curve that acts as the starting point
        // for the custom preset.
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
        equalizerValues.add(4, equalizerValue);
        equalizerValue = new BtrEqualizerValue();
        equalizerValue.setId(5L);
        equalizerValue.setName("Dance");
        equalizerValue.setV31(3.8f);
        equalizerValue.setV62(6.3f);
        equalizerValue.setV125(4.8f);
        equalizerValue.setV250(0f);
        equalizerValue.setV500(1.7f);
        equalizerValue.setV1k(3.2f);
        equalizerValue.setV2k(4.7f);
        equalizerValue.setV4k(4.3f);
        equalizerValue.setV8k(3.2f);
        equalizerValue.setV16k(0f);
        equalizerValues.add(5, equalizerValue);
        equalizerValue = new BtrEqualizerValue();
        equalizerValue.setId(6L);
        equalizerValue.setName("R&B");
        equalizerValue.setV31(2.7f);
        equalizerValue.setV62(7.0f);
        equalizerValue.setV125(5.7f);
        equalizerValue.setV250(1.3f);
        equalizerValue.setV500(-2.3f);
        equalizerValue.setV1k(-1.4f);
        equalizerValue.setV2k(2.3f);
        equalizerValue.setV4k(2.6f);
        equalizerValue.setV8k(2.9f);
        equalizerValue.setV16k(3.8f);
        equalizerValues.add(6, equalizerValue);
        equalizerValue = new BtrEqualizerValue();
        equalizerValue.setId(7L);
        equalizerValue.setName("Hip-Hop");
        equalizerValue.setV31(4.8f);
        equalizerValue.setV62(4.2f);
        equalizerValue.setV125(1.2f);
        equalizerValue.setV250(2.8f);
        equalizerValue.setV500(-1.2f);
        equalizerValue.setV1k(-1.2f);
        equalizerValue.setV2k(-1.2f);
        equalizerValue.setV4k(-1.0f);
        equalizerValue.setV8k(1.7f);
        equalizerValue.setV16k(2.8f);
        equalizerValues.add(7, equalizerValue);
        // Eight rows, ids 0 to 7, which is the size MAX_COUNT expects.
        return equalizerValues;
    }
}
