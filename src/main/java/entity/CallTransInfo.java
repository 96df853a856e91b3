package entity;

/**
 * A saved call translation: one row of FeatureAiDatabase's call_trans_info table.
 */
public class CallTransInfo {
    public long id;
    public String title;
    public int recordType;
    public long startTime;
    public long endTime;
    public long addTime;
    public long duration;
    public String tag;
    public String filePath;
    public String listData;
    public String textData;
    public String summaryData;
    public String mindMapData;
    public String langOur;
    public String langOther;
}
