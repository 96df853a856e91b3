/*
 * Cuts text to 124 characters plus "..." and prints the result to standard output.
 */
package app.view;


public abstract class LogUtils implements AutoCloseable {

    public static String truncate(String s) {
        final int max = 124;
        // Only strings of 124 characters or more are cut; a null string throws
        // NullPointerException at length().
        if (s.length() < max) return s;
        return s.substring(0, max) + "...";
    }

    public static void log(String s) {
        System.out.println(truncate(s));
    }

}
