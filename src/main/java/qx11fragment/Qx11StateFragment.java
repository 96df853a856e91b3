package qx11fragment;

/** QX11 state tab; the KA17 page. */
public class Qx11StateFragment extends ka17fragments.StateFragment {
}
