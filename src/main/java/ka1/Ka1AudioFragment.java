package ka1;

/** KA1 audio tab; the same page as the ka11fragment one. */
public class Ka1AudioFragment extends ka11fragment.AudioFragment {
}
