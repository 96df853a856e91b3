package jb;

/** Tiny explain tab; the KA17's page. */
public class ExplainFragment extends ka17fragments.ExplainFragment {
}
