/*
 * One class plays three roles, chosen by kind. Kind 1 is a list cell holding a field name in
 * label, its value in headSentinel and the next cell in tail. The String constructor builds kind
 * 2, where label is the class name, headSentinel is an empty head cell and tail is the last cell.
 * Other int kinds act as an encoder registry backed by two HashMaps.
 */
package app.bluetooth2;

import encoding.Encoder;
import registry.EncoderRegistry;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

public class ToStringHelper implements EncoderRegistry {
    public final int kind;
    public static final StatusListener SENTINEL = new StatusListener(1);
    public Object headSentinel;
    public Object tail;
    public Serializable label;

    public ToStringHelper(int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                break;
            default:
                this.label = (Serializable) new HashMap();
                this.headSentinel = new HashMap();
                this.tail = SENTINEL;
                break;
        }
    }

    public ToStringHelper(String str) {
        this.kind = 2;
        ToStringHelper toStringHelper = new ToStringHelper(1);
        this.headSentinel = toStringHelper;
        this.tail = toStringHelper;
        this.label = str;
    }
    
    /**
     * Links a new cell after the current tail and moves tail onto it, so each append is constant
     * time. It needs a kind 2 instance, where tail is a cell.
     */
    public void addField(String str, Object obj) {
        ToStringHelper toStringHelper = new ToStringHelper(1);
        ((ToStringHelper) this.tail).tail = toStringHelper;
        this.tail = toStringHelper;
        toStringHelper.headSentinel = obj;
        toStringHelper.label = str;
    }

    /**
     * Stores the encoder in the label map, drops any entry for cls from the headSentinel map, and
     * returns this for chaining.
     */
    @Override
    public EncoderRegistry registerEncoder(Class cls, Encoder encoder) {
        ((HashMap) this.label).put(cls, encoder);
        ((HashMap) this.headSentinel).remove(cls);
        return this;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 2:
                StringBuilder sb = new StringBuilder(32);
                sb.append((String) this.label);
                sb.append('{');
                String str = "";
                // Iteration starts after the empty head cell. For example, label "Foo" with fields
                // a=1 and b=null prints Foo{a=1, b=null}.
                for (ToStringHelper valueHolder = (ToStringHelper) ((ToStringHelper) this.headSentinel).tail; valueHolder != null; valueHolder = (ToStringHelper) valueHolder.tail) {
                    Object obj = valueHolder.headSentinel;
                    sb.append(str);
                    String str2 = (String) valueHolder.label;
                    if (str2 != null) {
                        sb.append(str2);
                        sb.append('=');
                    }
                    if (obj == null || !obj.getClass().isArray()) {
                        sb.append(obj);
                    } else {
                        // An array is wrapped in a one-element array and the outer brackets are
                        // trimmed, so nested arrays expand. For example, int[]{1,2} prints as [1,
                        // 2].
                        String deepToString = Arrays.deepToString(new Object[]{obj});
                        sb.append(deepToString, 1, deepToString.length() - 1);
                    }
                    str = ", ";
                }
                sb.append('}');
                return sb.toString();
            default:
                return super.toString();
        }
    }
}
