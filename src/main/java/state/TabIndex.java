package state;

/**
 * The summary screens' tabs by their raw position (1 original text, 2 summary, 3 mind map);
 * ordinalOf gives the tab's ordinal, or -1 for a position that names no tab.
 */
public enum TabIndex {
    ORIGINAL, MIND_MAP, SUMMARY;

    public static int ordinalOf(int position) {
        return position >= 1 && position <= 3 ? values()[position - 1].ordinal() : -1;
    }
}
