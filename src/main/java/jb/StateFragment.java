package jb;

/** Tiny state tab; the KA17's page. */
public class StateFragment extends ka17fragments.StateFragment {
}
