/*
 * Gson type token that keeps the generic type of a ChatListItem list at runtime.
 */
package app.viewmodel;

import com.selviro.ai.data.ChatListItem;

import java.util.List;

import com.google.gson.reflect.TypeToken;

class ChatListTypeToken2 extends TypeToken<List<ChatListItem>> {

    public ChatListTypeToken2() {}
}
