// Stand-in for Glide's FactoryPools.Resetter: clears an object before it returns to its pool.
package pooling;

public interface Resetter {
    void reset(Object object);
}
