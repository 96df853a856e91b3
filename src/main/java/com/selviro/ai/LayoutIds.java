/*
 * Maps the single layout tag to its layout resource for getLayoutId.
 */
package com.selviro.ai;

import java.util.HashMap;

public abstract class LayoutIds {

    public static final HashMap<String, Integer> layoutIds = new HashMap<>(1);

    static {
        layoutIds.put("layout/ai_item_device_0", R.layout.ai_item_device);
    }
}
