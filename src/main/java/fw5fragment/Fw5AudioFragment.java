package fw5fragment;

/** FW5 audio tab; the FW3 page. */
public class Fw5AudioFragment extends fw3fragment.Fw3AudioFragment {
}
