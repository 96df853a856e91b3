package fragment;

/** FD17 state tab; the KA17 page. */
public class Fd17StateFragment extends ka17fragments.StateFragment {
}
