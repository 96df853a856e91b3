package qx11fragment;

/** QX11 explain tab; the KA17 page. */
public class Qx11ExplainFragment extends ka17fragments.ExplainFragment {
}
