package qx11fragment;

/** QX11 audio tab; the KA17 page. */
public class Qx11AudioFragment extends ka17fragments.AudioFragment {
}
