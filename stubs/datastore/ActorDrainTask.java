// Stand-in (compile only) for a library internal that ResourceHolder names ActorDrainTask;
// no registry serves it under this name. Only the members those kinds use.
package datastore;

public class ActorDrainTask {
    public ActorDrainTask(Object a0, Object a1) {}
    public ActorDrainTask() {}
}
