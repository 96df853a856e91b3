package audio;

import collections.ListUtils;

import java.util.List;

public abstract class DefinedValues {
    /**
     * Every defined constant, in order: 0, 1, then 0xFF.
     */
    public static final List definedValues = ListUtils.listOf(new ModeValue[]{DefinedValue.ZERO, DefinedValue.ONE, DefinedValue.MAX});
}
