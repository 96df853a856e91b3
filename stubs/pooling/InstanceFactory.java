// Stand-in for Glide's FactoryPools.Factory: makes a new object when the pool is empty.
package pooling;

public interface InstanceFactory {
    Object create();
}
