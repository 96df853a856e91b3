package ja11pages;

/** JA11 state tab; the KA17's page. */
public class Ja11StateFragment extends ka17fragments.StateFragment {
}
