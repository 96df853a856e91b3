// Stand-in (compile only) for a library internal that MultiHandler names TopicKey;
// no registry serves it under this name. Only the members those kinds use.
package app.topic;

public class TopicKey {
}
