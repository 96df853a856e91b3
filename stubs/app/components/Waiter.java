// Stand-in (compile only) for a library internal that RunnableTask names Waiter;
// no registry serves it under this name. Only the members those kinds use.
package app.components;

public class Waiter {
}
