package ka1;

/** KA1 state tab; the same page as the q11fragment one. */
public class Ka1StateFragment extends q11fragment.Q11StateFragment {
}
