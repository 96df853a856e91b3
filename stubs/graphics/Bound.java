// Stand-in for the shrunk lower or upper bound printed by a Bounds pair.
package graphics;

public class Bound {
}
