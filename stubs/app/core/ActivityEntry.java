// Stand-in (compile only) for a library internal that ActionDispatcher names ActivityEntry;
// no registry serves it under this name. Only the members those kinds use.
package app.core;

public class ActivityEntry {
}
