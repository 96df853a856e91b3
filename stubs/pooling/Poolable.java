// Stand-in for Glide's FactoryPools.Poolable: a pooled object with its recycled-state verifier.
package pooling;

public interface Poolable {
    StateVerifier getStateVerifier();
}
