package com.selviro.ai.data;

import app.constant.ChatState;

/** A session state as the view models post it. */
public class StateInfo {
    private final ChatState state;

    public StateInfo(ChatState state) {
        this.state = state;
    }

    public ChatState getState() {
        return state;
    }
}
