// Stand-in for media3's SeekMap (shrunk q4): where an extracted stream can be sought to.
package q4;

public interface SeekTable {
}
