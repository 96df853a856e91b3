package entity;

/**
 * A saved recording: one row of FeatureAiDatabase's record_info table.
 */
public class InfoCallback {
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
    public String lang;
}
