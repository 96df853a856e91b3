package ka5fragment;

/** KA5 state tab; the same page as the q11fragment one. */
public class StateFragment extends q11fragment.Q11StateFragment {
}
