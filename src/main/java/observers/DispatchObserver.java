package observers;

import androidx.lifecycle.Observer;

import com.telrizo.controlmoduel.ui.fragment.SettingMenuFragment;

import account.UserInfo;

/** Observers of the settings drawer, by kind: 7 the signed-in user (fills the header). */
public final class DispatchObserver implements Observer<Object> {
    private final int kind;
    private final Object target;

    public DispatchObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onChanged(Object value) {
        if (kind == 7) {
            ((SettingMenuFragment) target).showUserInfo((UserInfo) value);
        }
    }
}
