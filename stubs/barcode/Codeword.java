// Stand-in for zxing's PDF417 Codeword (package-private in zxing core): one decoded codeword, its
// bucket and the barcode row it belongs to (-1 until known).
package barcode;

public final class Codeword {
    public final int startX;
    public final int endX;
    public final int bucket;
    public final int value;
    public int rowNumber = -1;

    public Codeword(int startX, int endX, int bucket, int value) {
        this.startX = startX;
        this.endX = endX;
        this.bucket = bucket;
        this.value = value;
    }

    public void setRowNumberAsRowIndicatorColumn() {
        rowNumber = (value / 30) * 3 + bucket / 3;
    }
}
