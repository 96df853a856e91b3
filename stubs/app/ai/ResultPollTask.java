// Stand-in (compile only) for a library internal that DispatchTask names ResultPollTask;
// no registry serves it under this name. Only the members those kinds use.
package app.ai;

public class ResultPollTask {
    public Object owner;
}
