package ka1;

/** KA1 explain tab; the same page as the q11fragment one. */
public class Ka1ExplainFragment extends q11fragment.Q11ExplainFragment {
}
