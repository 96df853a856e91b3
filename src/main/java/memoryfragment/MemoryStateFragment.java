package memoryfragment;

/** Memory state tab; the KA17's page. */
public class MemoryStateFragment extends ka17fragments.StateFragment {
}
