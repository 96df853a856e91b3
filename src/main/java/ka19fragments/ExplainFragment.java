package ka19fragments;

/** KA19 explain tab; the KA17's page. */
public class ExplainFragment extends ka17fragments.ExplainFragment {
}
