// Stand-in (compile only) for a library internal that ResourceHolder names ActorCompletionHandler;
// no registry serves it under this name. Only the members those kinds use.
package datastore;

public class ActorCompletionHandler {
}
