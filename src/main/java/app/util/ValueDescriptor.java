/*
 * Abstract holder of a value that can return a ValueDescriptor for a label and an l_2, plus a
 * helper formatting "<message> value: <value>".
 */
package app.util;

import lo.l_2;

public abstract class ValueDescriptor {

    public abstract Object getValue();

    public abstract ValueDescriptor withLabel(final String s, final l_2 lf);

    public static String describeValue(final String message, final Object value) {
        return message + " value: " + value;
    }
}
