package ka15fragment;

/** KA15 explain tab; the KA17's page. */
public class ExplainFragmentKa15 extends ka17fragments.ExplainFragment {
}
