/*
 * Holds seven fixed arrays of integer attribute ids, each sorted in ascending order. Some ids
 * appear in more than one array: every entry of secondaryAttrs and of septenaryAttrs also appears
 * in tertiaryAttrs, and quaternaryAttrs shares one id with tertiaryAttrs. senaryAttrs holds a
 * single id.
 */
package app.styles;

public abstract class StyleableIds {
    public static final int[] primaryAttrs = {2130904522, 2130904523, 2130904524, 2130904525, 2130904526, 2130904527, 2130904528,
            2130904529, 2130904530, 2130904536, 2130904537, 2130904538, 2130904540, 2130904541, 2130904542, 2130904543,
            2130904544, 2130904545, 2130904546, 2130904549, 2130904553, 2130904559};
    public static final int[] secondaryAttrs = {2130904531, 2130904532, 2130904552, 2130904560};
    public static final int[] tertiaryAttrs = {2130904531, 2130904532, 2130904535, 2130904551, 2130904552, 2130904554, 2130904558,
            2130904560};
    public static final int[] quaternaryAttrs = {2130904533, 2130904534, 2130904554, 2130904556, 2130904557};
    public static final int[] quinaryAttrs = {2130904539, 2130904548, 2130904550, 2130904555};
    public static final int[] senaryAttrs = {2130904547};
    public static final int[] septenaryAttrs = {2130904535, 2130904551, 2130904554, 2130904558};
}
