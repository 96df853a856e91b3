package btr15fragment;

import fb.SettingsFragment;

/** BTR15 control page, opened from the control button: restoring the factory settings is the screen's reset (btn_reset). */
public class Btr15DefaultFragment extends SettingsFragment {
}
