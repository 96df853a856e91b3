// Stand-in (compile only) for a library internal that RaasrPollTask names RaasrModel;
// no registry serves it under this name. Only the members those kinds use.
package app.ai;

public class RaasrModel {
    public Object taskId;
    public <T> T pollResult(Object a0) { return null; }
}
