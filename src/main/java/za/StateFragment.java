package za;

import a8.PageFragmentAdapter;

/** Q7 state tab: the K9 line's state page; ID is its tab index. */
public class StateFragment extends PageFragmentAdapter {
    public static final int ID = 0;
}
