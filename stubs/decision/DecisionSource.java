// Stand-in for a library's decision source (internals under a made-up name): whether its decision is final.
package decision;

public interface DecisionSource {
    boolean isFinal();
}
