/*
 * Gson type token for reading a JSON array into a List of AIChatListItem.
 */
package app.ai;

import com.selviro.ai.data.AIChatListItem;

import java.util.List;

class ChatListTypeToken5 extends com.google.gson.reflect.TypeToken<List<AIChatListItem>> {

    public ChatListTypeToken5() {}
}
