package ka2;

/** KA2 state tab; the same page as the q11fragment one. */
public class StateFragment extends q11fragment.Q11StateFragment {
}
