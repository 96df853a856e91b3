// Stand-in for a utility library's thread task callback: receives the task's result.
package app.threads;

public interface Callback {
    void dog(Object result);
}
