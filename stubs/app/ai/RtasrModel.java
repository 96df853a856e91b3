// Stand-in (compile only) for a library internal that RtasrChatModel names RtasrModel;
// no registry serves it under this name. Only the members those kinds use.
package app.ai;

public class RtasrModel {
    public int currentRole;
    public Object holder;
    public String pid;
    public Object resultListener;
    public boolean roleEnabled;
    public Object rtasrData;
    public boolean running;
}
