/*
 * Gson type token that carries the generic type List of ChatListItem for parsing.
 */
package app.viewmodel;

import com.google.gson.reflect.TypeToken;
import com.selviro.ai.data.ChatListItem;

import java.util.List;

class ChatListTypeToken3 extends TypeToken<List<ChatListItem>> {
    public ChatListTypeToken3() {}
}
