package fw5fragment;

/** FW5 explain tab; the FW3 page. */
public class Fw5ExplainFragment extends fw3fragment.Fw3ExplainFragment {
}
