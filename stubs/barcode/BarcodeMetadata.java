// Stand-in for zxing's PDF417 BarcodeMetadata (package-private in zxing core): column count, error
// correction level and the row count read from the row indicators.
package barcode;

public final class BarcodeMetadata {
    public final int columnCount;
    public final int errorCorrectionLevel;
    public final int rowCountUpperPart;
    public final int rowCountLowerPart;

    public BarcodeMetadata(int columnCount, int rowCountUpperPart, int rowCountLowerPart, int errorCorrectionLevel) {
        this.columnCount = columnCount;
        this.errorCorrectionLevel = errorCorrectionLevel;
        this.rowCountUpperPart = rowCountUpperPart;
        this.rowCountLowerPart = rowCountLowerPart;
    }

    public int rowCount() {
        return rowCountUpperPart + rowCountLowerPart;
    }
}
