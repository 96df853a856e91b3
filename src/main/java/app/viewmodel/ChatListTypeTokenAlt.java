/*
 * Gson type token capturing the generic type List of ChatListItem.
 */
package app.viewmodel;

import com.google.gson.reflect.TypeToken;
import com.selviro.ai.data.ChatListItem;

import java.util.List;

class ChatListTypeTokenAlt extends TypeToken<List<ChatListItem>> {
    public ChatListTypeTokenAlt() {}
}
