package ka13fragment;

import q11fragment.Q11ExplainFragment;

/** Explain tab; the same page as the Q11's. */
public class ExplainFragment extends Q11ExplainFragment {
}
