/*
 * Fixed-size list holding ZERO, ONE and MAX in that order.
 */
package audio;

import java.util.Arrays;

import java.util.List;

public abstract class DefinedValues {
    public static final List definedValues = Arrays.asList(new ModeValue[]{DefinedValue.ZERO, DefinedValue.ONE, DefinedValue.MAX});
}
