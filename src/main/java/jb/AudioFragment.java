package jb;

/** Tiny audio tab; the KA17's page. */
public class AudioFragment extends ka17fragments.AudioFragment {
}
