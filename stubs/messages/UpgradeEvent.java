// Stand-in for the Qualcomm GAIA upgrade library (not served by any registry)'s upgrade event: kind 10 carries an upgrade error, kind 11 a chunk-size status
// and its value.
package messages;

public final class UpgradeEvent {
    public final int kind;
    public final Object value;
    public final int size;

    public UpgradeEvent(int kind, Object value) {
        this.kind = kind;
        this.value = value;
        this.size = 0;
    }

    public UpgradeEvent(Object status, int size, int kind) {
        this.kind = kind;
        this.value = status;
        this.size = size;
    }
}
