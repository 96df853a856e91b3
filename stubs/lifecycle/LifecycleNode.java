// Stand-in for Glide 4's application lifecycle marker (the build has Glide 3).
package lifecycle;

public interface LifecycleNode {
}
