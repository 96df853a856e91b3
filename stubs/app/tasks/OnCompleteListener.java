// Stand-in for Play services' OnCompleteListener.
package app.tasks;

public interface OnCompleteListener {
    void onComplete(Task task);
}
