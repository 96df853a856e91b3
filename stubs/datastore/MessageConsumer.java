// Stand-in (compile only) for a library internal that ResourceHolder names MessageConsumer;
// no registry serves it under this name. Only the members those kinds use.
package datastore;

public class MessageConsumer {
}
