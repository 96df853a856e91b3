package ka15fragment;

/** KA15 audio tab; the KA17's page. */
public class AudioFragmentKa15 extends ka17fragments.AudioFragment {
}
