package fw5fragment;

/** FW5 eq tab; the FW3 page. */
public class Fw5EqFragment extends fw3fragment.Fw3EqFragment {
}
