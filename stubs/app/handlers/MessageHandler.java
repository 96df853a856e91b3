// Stand-in (compile only) for a library internal that MultiTypeAdapter names MessageHandler;
// no registry serves it under this name. Only the members those kinds use.
package app.handlers;

public class MessageHandler {
}
