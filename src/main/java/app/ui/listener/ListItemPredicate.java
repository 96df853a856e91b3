/*
 * Supplies two list filters as one raw Predicate. 0 asks SimulInterpActivity whether a language
 * entry is selectable; any other value keeps chat items with role 1 and a blank file path.
 */
package app.ui.listener;

import com.selviro.ai.data.AIChatListItem;
import com.selviro.ai.data.LanguageListItem;
import com.selviro.ai.ui.SimulInterpActivity;

import app.util.TextUtils2;

import java.util.function.Predicate;

/** 列表过滤条件实现。 */
public final class ListItemPredicate implements Predicate {
    public final int selector;

    public ListItemPredicate(int selector) {
        this.selector = selector;
    }

    @Override
    public final boolean test(Object value) {
        switch (selector) {
            case 0:
                return SimulInterpActivity.isSelectableLanguage((LanguageListItem) value);
            default:
                {
                    AIChatListItem item = (AIChatListItem) value;
                    // The check short-circuits: an item whose role is not 1 returns false without
                    // its file path being read.
                    return item.getRole() == 1 && TextUtils2.isBlank(item.getFilePath());
                }
        }
    }
}
