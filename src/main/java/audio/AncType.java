/*
 * Single-constant code table in which fromValue returns ANC for 1 and null for any other number.
 */
package audio;

public enum AncType {
    ANC;

    private static final AncType[] VALUES = values();
    private final int value;

    private AncType() {
        this.value = 1;
    }

    public static AncType fromValue(int value) {
        for(AncType ancType: AncType.VALUES) {
            if(ancType.value == value) {
                return ancType;
            }
        }
        return null;
    }
}
