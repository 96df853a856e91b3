// Stand-in (compile only) for a library internal that ResourceHolder names ActorMessage;
// no registry serves it under this name. Only the members those kinds use.
package datastore;

public class ActorMessage {
}
