/*
 * Holds one process-wide SharedTask instance, created when the class is initialized.
 */
package app.holder;

public final class TaskHolder {
    public static final SharedTask task = new SharedTask();
}
