package ka2;

/** KA2 explain tab; the same page as the q11fragment one. */
public class ExplainFragment extends q11fragment.Q11ExplainFragment {
}
