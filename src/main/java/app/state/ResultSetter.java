/*
 * Takes an entity loaded by id, overwrites one text field with value, and inserts the entity back
 * through its DAO. Kind picks both the entity type and the field. Kinds 0, 3 and 4 set the title,
 * summary data and mind-map data of a CallTransInfo. Kinds 1, 2 and any other value set the
 * mind-map data, title and summary data of an InfoCallback.
 */
package app.state;

import database.CallTransDaoImpl;
import database.RecordInfoDaoImpl;
import entity.CallTransInfo;
import entity.InfoCallback;

public final class ResultSetter implements ResultCallback {
    public final FeatureRepository holder;
    public final int kind;
    /**
     * The text written into the chosen field, copied as is, null included.
     */
    public final String value;

    public ResultSetter(FeatureRepository featureRepository, String str, int i) {
        this.kind = i;
        this.holder = featureRepository;
        this.value = str;
    }

    @Override
    public final void onResult(Object obj) {
        InfoCallback infoCallback;
        CallTransInfo callTransInfo;
        String str = this.value;
        FeatureRepository featureRepository = this.holder;
        switch (this.kind) {
            case 0:
                callTransInfo = (CallTransInfo) obj;
                callTransInfo.title = str;
                ((CallTransDaoImpl) featureRepository.database.callTransDao()).insert(callTransInfo);
                return;
            case 1:
                infoCallback = (InfoCallback) obj;
                infoCallback.mindMapData = str;
                ((RecordInfoDaoImpl) featureRepository.database.recordInfoDao()).insert(infoCallback);
                return;
            case 2:
                infoCallback = (InfoCallback) obj;
                infoCallback.title = str;
                ((RecordInfoDaoImpl) featureRepository.database.recordInfoDao()).insert(infoCallback);
                return;
            case 3:
                callTransInfo = (CallTransInfo) obj;
                callTransInfo.summaryData = str;
                ((CallTransDaoImpl) featureRepository.database.callTransDao()).insert(callTransInfo);
                return;
            case 4:
                callTransInfo = (CallTransInfo) obj;
                callTransInfo.mindMapData = str;
                ((CallTransDaoImpl) featureRepository.database.callTransDao()).insert(callTransInfo);
                return;
            default:
                infoCallback = (InfoCallback) obj;
                infoCallback.summaryData = str;
                ((RecordInfoDaoImpl) featureRepository.database.recordInfoDao()).insert(infoCallback);
                return;
        }
    }
}
