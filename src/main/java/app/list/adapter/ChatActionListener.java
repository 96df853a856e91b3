/*
 * Callback for chat rows; ChatItemClickListener passes the clicked item to dog.
 */
package app.list.adapter;

import com.selviro.ai.data.ChatListItem;

public interface ChatActionListener {
    void dog(ChatListItem chatListItem);

    void onStop();
}
