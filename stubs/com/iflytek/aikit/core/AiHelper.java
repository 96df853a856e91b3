// Stand-in for the iFlytek AIKit SDK class com.iflytek.aikit.core.AiHelper (not served by any registry):
// the wake-word engine. loadData reads the keyword file (one "word;" a line), start opens a
// session, write feeds it audio and read reports "func_wake_up" to the registered listener once
// what was heard (the stand-ins hear UTF-8 text audio, see SdkStandIn.recognize) holds a keyword.
package com.iflytek.aikit.core;

import android.os.Handler;
import android.os.Looper;

import com.iflytek.sparkchain.core.SdkStandIn;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AiHelper {
    private static final AiHelper INSTANCE = new AiHelper();
    private final Map<String, AiListener> listeners = new HashMap<>();
    private final Map<Integer, List<String>> dataSets = new HashMap<>();
    private List<String> keywords = new ArrayList<>();
    private Handler handler;
    private int nextId;

    public static AiHelper getInst() {
        return INSTANCE;
    }

    public synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * Ignores the level, mode and path and writes no log, unlike the SDK, which sets up its own
     * logging from them.
     */
    public void setLogInfo(LogLvl level, int mode, String path) {
    }

    public void registerListener(String ability, AiListener listener) {
        listeners.put(ability, listener);
    }

    public int loadData(String ability, AiRequest request) {
        List<String> words = new ArrayList<>();
        try {
            for (String line : Files.readAllLines(new File(request.customPath).toPath(), StandardCharsets.UTF_8)) {
                String w = line.replace(";", "").trim();
                if (!w.isEmpty()) {
                    words.add(w);
                }
            }
        } catch (Exception e) {
            return 18101; // keyword data unreadable
        }
        dataSets.put(request.customIndex, words);
        return words.isEmpty() ? 18102 : 0;
    }

    public int preProcess(String ability, AiRequest request) {
        return dataSets.containsKey(request.customIndex) ? 0 : 18103;
    }

    public int specifyDataSet(String ability, String key, int[] indexes) {
        List<String> words = new ArrayList<>();
        for (int i : indexes) {
            List<String> set = dataSets.get(i);
            if (set != null) {
                words.addAll(set);
            }
        }
        keywords = words;
        return words.isEmpty() ? 18104 : 0;
    }

    public synchronized AiHandle start(String ability, AiRequest request, Object usrContext) {
        return new AiHandle(keywords.isEmpty() ? 18104 : 0, ++nextId, usrContext);
    }

    public int write(AiRequest request, AiHandle handle) {
        if (handle == null || handle.getCode() != 0) {
            return 18105;
        }
        for (AiAudio audio : request.payload) {
            handle.heard.append(SdkStandIn.recognize(audio.data));
        }
        return 0;
    }

    public int read(String ability, AiHandle handle) {
        if (handle == null || handle.getCode() != 0) {
            return 18105;
        }
        AiListener listener = listeners.get(ability);
        for (String word : keywords) {
            int at = handle.heard.indexOf(word);
            if (at >= 0) {
                handle.heard.delete(0, at + word.length());
                if (listener != null) {
                    String json = "{\"keyword\":\"" + word + "\"}";
                    listener.onResult(handle.getId(), Collections.singletonList(
                            new AiResponse("func_wake_up", json.getBytes(StandardCharsets.UTF_8))), handle.usrContext);
                }
                break;
            }
        }
        return 0;
    }

    public int end(AiHandle handle) {
        return handle == null ? 18105 : 0;
    }

    public int unInit() {
        listeners.clear();
        dataSets.clear();
        keywords = new ArrayList<>();
        return 0;
    }
}
