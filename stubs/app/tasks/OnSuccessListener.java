// Stand-in for Play services' OnSuccessListener.
package app.tasks;

public interface OnSuccessListener {
    void onSuccess(Object result);
}
