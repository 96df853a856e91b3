// Stand-in (compile only) for a library internal that RunnableTask names AssertionFailure;
// no registry serves it under this name. Only the members those kinds use.
package app.errors;

public class AssertionFailure extends RuntimeException {
}
