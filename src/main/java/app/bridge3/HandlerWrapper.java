package app.bridge3;

/**
 * Scores one decoder candidate for a format: a higher score is preferred (see
 * CodecPriorityComparator kind 0).
 */
public interface HandlerWrapper {
    int getScore(Object candidate);
}
