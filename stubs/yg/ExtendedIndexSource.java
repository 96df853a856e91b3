// Stand-in for the shrunk extended index interface (yg): the indexes that shift with the variant.
package yg;

public interface ExtendedIndexSource extends IndexSource {
    int x(); int Z(); int j0(); int w(); int G(); int a0();
}
