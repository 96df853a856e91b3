/*
 * A table indexed by Role ordinal: the slot for Role.B holds 1, and every other slot stays 0.
 */
package app.list.adapter;

import com.selviro.ai.constant.Role;

/**
 * Role 枚举的 switch 映射表
 */
public abstract class ChatListRoleSwitchMap {

    public static final int[] $SwitchMap$com$selviro$ai$constant$Role = new int[Role.values().length];

    static {
        // A NoSuchFieldError is ignored, which leaves the slot at 0.
        try {
            $SwitchMap$com$selviro$ai$constant$Role[Role.B.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
    }

}
