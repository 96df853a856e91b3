package fp3fragment;

/** FP3 state tab; the KA17's page. */
public class StateFragment extends ka17fragments.StateFragment {
}
