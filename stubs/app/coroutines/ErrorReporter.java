// Stand-in for kotlinx.coroutines' handleCoroutineException: hands an uncaught failure to the
// current thread's uncaught-exception handler.
package app.coroutines;

public final class ErrorReporter {
    public static void handle(Object context, Throwable throwable) {
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, throwable);
    }
}
