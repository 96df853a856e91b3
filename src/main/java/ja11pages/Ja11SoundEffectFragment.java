package ja11pages;

/** JA11 sound effect tab. */
public class Ja11SoundEffectFragment extends soundeffect.SoundEffectFragment {
}
