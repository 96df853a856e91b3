package ka15fragment;

/** KA15 state tab; the KA17's page. */
public class StateFragmentKa15 extends ka17fragments.StateFragment {
}
