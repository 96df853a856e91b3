// Stand-in for the iFlytek SparkChain SDK class com.iflytek.sparkchain.core.Memory: a window of the last rounds.
package com.iflytek.sparkchain.core;

import java.util.ArrayList;
import java.util.List;

public class Memory {
    public final int window;
    public final List<String[]> rounds = new ArrayList<>();

    private Memory(int window) {
        this.window = window;
    }

    public static Memory windowMemory(int rounds) {
        return new Memory(rounds);
    }

    void add(String question, String answer) {
        rounds.add(new String[]{question, answer});
        while (rounds.size() > window) {
            rounds.remove(0);
        }
    }
}
