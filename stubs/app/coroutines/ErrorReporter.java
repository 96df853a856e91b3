// Stand-in (compile only) for a library internal that RunnableTask names ErrorReporter;
// no registry serves it under this name. Only the members those kinds use.
package app.coroutines;

public class ErrorReporter {
}
