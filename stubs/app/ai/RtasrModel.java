// Stand-in (compile only) for a library internal that RtasrChatModel names RtasrModel;
// no registry serves it under this name. Only the members those kinds use.
package app.ai;

public class RtasrModel {
    public Object currentRole;
    public Object holder;
    public Object pid;
    public Object resultListener;
    public Object roleEnabled;
    public Object rtasrData;
    public boolean running;
}
