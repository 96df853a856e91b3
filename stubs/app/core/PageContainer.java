// Stand-in (compile only) for a library internal that DispatchConsumer names PageContainer;
// no registry serves it under this name. Only the members those kinds use.
package app.core;

public class PageContainer {
}
