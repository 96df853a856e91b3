// Stand-in (compile only) for a library internal that DispatchTask names RecordInfo;
// no registry serves it under this name. Only the members those kinds use.
package entity;

public class RecordInfo {
    public Object addTime;
    public Object duration;
    public Object endTime;
    public Object filePath;
    public Object id;
    public Object lang;
    public Object listData;
    public Object mindMapData;
    public Object recordType;
    public Object startTime;
    public Object summaryData;
    public Object tag;
    public Object textData;
    public Object title;
}
