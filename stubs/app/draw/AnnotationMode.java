// Stand-in for a library call waiting in a coroutine: the continuation it resumes.
package app.draw;

public class AnnotationMode {
    public kotlin.coroutines.Continuation<Object> continuation;
}
