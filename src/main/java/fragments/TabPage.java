package fragments;

/**
 * A tab of the Q5 screen: its bottom-bar icon and its title, both resource ids.
 */
public interface TabPage {
    /** The normal icon when unselected is true, else the highlighted one. */
    int getIcon(boolean unselected);

    int getTitle();
}
