package callbacks;

/**
 * Told the Q5's current filter as a zero-based row index.
 */
public interface FilterChangeCallback {
    void onFilterChanged(int filterIndex);
}
