// Stand-in for the shrunk component descriptor (qb) an initializer is built from; AppHostApi does not keep it.
package qb;

public interface Component {
}
