// Stand-in (compile only) for a library internal that RunnableTask names Preconditions;
// no registry serves it under this name. Only the members those kinds use.
package app.checks;

public class Preconditions {
}
