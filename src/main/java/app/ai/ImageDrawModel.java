package app.ai;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.selviro.ai.data.AIChatListItem;
import com.selviro.ai.data.request.ImageGenerationAzureRequestBody;

import app.api.AzureChatClient;
import app.connectivity.PreferenceStore;
import app.log.GsonHolder;
import com.google.gson.reflect.TypeToken;
import app.viewmodel.AsrListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * AI image generation model.
 *
 * <p>This model sends prompts to the Azure image generation service,
 * manages image generation results, persists chat/display history, and
 * posts updates to the UI layer.
 */
public final class ImageDrawModel implements AsrSession
{


    /**
     * In-memory list of chat items for UI display and caching.
     */
    public final LinkedHashMap<String, AIChatListItem> items = new LinkedHashMap<>();

    /**
     * Indicates whether an image generation request has been started.
     */
    public boolean drawing = false;

    /**
     * UI callback for delivering chat list updates.
     */
    public AsrListener listener;

    /**
     * Clears all in-memory and persisted chat data.
     */
    @Override
    public final void clear()
    {
        // The memory list, the stored cache and the UI are all cleared. Without a listener only
        // the first two are.
        items.clear();

        PreferenceStore.getInstance().putString("ai_draw_cache", "");

        ArrayList<AIChatListItem> list = new ArrayList<>();
        if (listener == null)
        {
            return;
        }
        listener.postList(list);
    }

    /**
     * Sends an image generation request to the Azure service.
     *
     * @param sid  session/item ID for tracking this generation
     * @param msg  prompt text describing the desired image
     * @return true if request was successfully dispatched
     */
    @Override
    public final synchronized boolean start(String sid, String msg)
    {
        // Set before the request. Nothing in this class resets it.
        drawing = true;

        // Build Azure image generation request
        ImageGenerationAzureRequestBody requestBody = new ImageGenerationAzureRequestBody();
        requestBody.setPrompt(msg);

        // Azure API version
        String apiVersion = "2024-04-01-preview";

        // Send request and register callback
        AzureChatClient.getInstance()
                .generateImage(apiVersion, requestBody)
                .enqueue(new AiDrawCallback(this, sid, msg));

        // Returns true once the request is enqueued. The result or failure arrives through
        // AiDrawCallback.
        return true;
    }

    @Override
    public final void addResult(String sid, int type, String msg)
    {
        // An empty file path makes this a text item.
        updateItem(type, sid, msg, "");
    }

    /**
     * Persists current chat list to local storage.
     */
    @Override
    public final void release()
    {
        List<AIChatListItem> ylist = new ArrayList<>(items.values());
        // With no items nothing is written, so an earlier cache stays.
        if (ylist.isEmpty())
        {
            return;
        }
        Type type = new TypeToken<List<AIChatListItem>>()
        {
        }.getType();
        PreferenceStore.getInstance().putString("ai_draw_cache", GsonHolder.gson.toJson(ylist, type));
    }

    /**
     * Sets the UI callback for receiving chat list updates.
     */
    @Override
    public final void setListener(AsrListener drawCallbacks)
    {
        this.listener = drawCallbacks;
    }

    @Override
    public final void stop()
    {
    }

    /**
     * Loads chat list from persistent storage and sends it to the UI.
     */
    @Override
    public final void init()
    {
        String ystr = ((SharedPreferences) PreferenceStore.getInstance().sharedPreferences).getString("ai_draw_cache", "");
        if (!TextUtils.isEmpty(ystr))
        {
            List<AIChatListItem> list = (List<AIChatListItem>) GsonHolder.gson.fromJson(ystr, new TypeToken<List<AIChatListItem>>()
            {
            }.getType());
            for (AIChatListItem aiChatListItem : list)
            {
                String key = aiChatListItem.getSid();
                // A stored sid replaces any item already in memory and keeps that item's position.
                items.put(key, aiChatListItem);
            }

            ArrayList<AIChatListItem> ylist = new ArrayList<>(items.values());
            if (listener == null)
            {
                return;
            }
            listener.postList(ylist);
        }
    }

    /**
     * Returns whether an image generation request has been started.
     *
     * @return true if work is ongoing, false otherwise
     */
    @Override
    public final boolean isRunning()
    {
        return drawing;
    }

    /**
     * Updates or inserts a chat item and posts updated list to UI.
     *
     * @param type     item type used for a new item
     * @param sid      unique session ID of the item
     * @param msg      text content
     * @param filePath image file path; empty for a text item
     */
    public final void updateItem(int type, String sid, String msg, String filePath)
    {
        LinkedHashMap<String, AIChatListItem> map = items;

        AIChatListItem item = map.get(sid);
        if (item == null)
        {
            // The given type is used only while the item is created. The type set below replaces
            // it.
            item = new AIChatListItem(sid, type, msg);
        }

        // Items end up type 0 for text or type 1 when a file path is given, whatever type was
        // passed.
        if (TextUtils.isEmpty(filePath))
        {
            item.setType(0);
            item.setMsg(msg);
        }
        else
        {
            item.setType(1);
            item.setMsg(msg);
            item.setFilePath(filePath);
        }

        // Putting an existing sid keeps the item's place in the order.
        map.put(sid, item);

        ArrayList<AIChatListItem> list = new ArrayList<>(items.values());
        if (listener == null)
        {
            return;
        }
        listener.postList(list);
    }
}
