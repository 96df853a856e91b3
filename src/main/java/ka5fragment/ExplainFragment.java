package ka5fragment;

/** KA5 explain tab; the same page as the q11fragment one. */
public class ExplainFragment extends q11fragment.Q11ExplainFragment {
}
