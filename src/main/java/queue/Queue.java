/*
 * A minimal untyped queue contract: offer, poll, an emptiness check and clear.
 */
package queue;

public interface Queue {
    boolean isEmpty();
    Object poll();
    boolean offer(Object element);
    void clear();
}
