package soundeffect;

import ka17fragments.AudioFragment;

/** Sound effect page of the dongle screens (titled by the screen as "sound effect"). */
public class SoundEffectFragment extends AudioFragment {
}
