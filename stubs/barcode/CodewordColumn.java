// Stand-in for zxing's PDF417 DetectionResultColumn (package-private in zxing core): the codewords
// found in one column, one slot per image row of the symbol.
package barcode;

public class CodewordColumn {
    public final CodeArea area;
    public final Codeword[] entries;

    public CodewordColumn(CodeArea area) {
        this.area = area;
        this.entries = new Codeword[area.maxY - area.minY + 1];
    }

    public int toCodewordIndex(int imageRow) {
        return imageRow - area.minY;
    }
}
