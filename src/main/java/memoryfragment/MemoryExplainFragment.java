package memoryfragment;

/** Memory explain tab; the KA17's page. */
public class MemoryExplainFragment extends ka17fragments.ExplainFragment {
}
