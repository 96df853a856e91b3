package app.ai;

import com.selviro.ai.data.AIChatListItem;

import app.reflect.TypeHolder;

import java.util.List;

/**
 * Named type token for List<AIChatListItem>, used when reading the call chat cache.
 */
class ChatListTypeToken3 extends TypeHolder<List<AIChatListItem>>
{
    public ChatListTypeToken3()
    {
    }
}
