/*
 * A Queue that also reports its capacity and inherits jn.b_2.
 */
package queue;

public interface CapacityQueue extends jn.b_2, Queue {
    int capacity();
}
