// Stand-in for Play services' Task (com.google.android.gms.tasks, not served by Maven Central):
// the listener and result calls RunnableTask's task kinds make.
package app.tasks;

import java.util.concurrent.Executor;

public abstract class Task {
    public abstract Task addOnCompleteListener(Executor executor, OnCompleteListener listener);

    public abstract Task addOnFailureListener(Executor executor, OnFailureListener listener);

    public abstract Task addOnSuccessListener(Executor executor, OnSuccessListener listener);

    public abstract Exception getException();

    public abstract Object getResult();
}
