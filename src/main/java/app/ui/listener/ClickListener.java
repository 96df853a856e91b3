/*
 * Dispatches clicks for two activities through one class. The constructor used decides the stored
 * host type, and onClick tests that type at run time before reading the selector. For a
 * UserInfoActivity host, selectors 0 to 6 pick a row action and every other value falls to
 * password editing.
 */
package app.ui.listener;

import android.view.View;

import com.selviro.ai.ui.AIChatActivity;
import com.selviro.ai.ui.UserInfoActivity;

/** 控件事件回调适配器：UserInfoActivity 的各行与 AIChatActivity 的返回/清空按钮。 */
public final class ClickListener implements View.OnClickListener {
    public final int selector;
    /**
     * Typed as Object so both constructors can share the field; onClick recovers the real type
     * with instanceof.
     */
    public final Object activity;

    public ClickListener(UserInfoActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    public ClickListener(AIChatActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity instanceof AIChatActivity) {
            // 0 goes back, 1 clears the conversation.
            AIChatActivity chat = (AIChatActivity) activity;
            if (selector == 0) {
                chat.onBackClick(view);
            } else {
                chat.onClearClick(view);
            }
            return;
        }
        // Only UserInfoActivity hosts reach this cast, because the one other constructible host
        // type has already returned above.
        UserInfoActivity info = (UserInfoActivity) activity;
        switch (selector) {
            case 0:
                info.onBackClick(view);
                break;
            case 1:
                info.editAvatar(view);
                break;
            case 2:
                info.editNickname(view);
                break;
            case 3:
                info.showLogoutDialog(view);
                break;
            case 4:
                info.showDeleteAccountDialog(view);
                break;
            case 5:
                info.startEditPhone(view);
                break;
            case 6:
                info.startEditEmail(view);
                break;
            // Selector 7, or any value outside 0 to 6, edits the password.
            default:
                info.startEditPassword(view);
                break;
        }
    }
}
