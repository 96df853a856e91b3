/*
 * A named Gson type token for List<AIChatListItem>, used when reading the cached chat list.
 */
package app.ai;

import com.selviro.ai.data.AIChatListItem;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ChatListTypeToken3 extends TypeToken<List<AIChatListItem>>
{
    public ChatListTypeToken3()
    {
    }
}
