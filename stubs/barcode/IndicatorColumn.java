// Stand-in for zxing's PDF417 DetectionResultRowIndicatorColumn (package-private in zxing core): the
// left or right row-indicator column, whose codewords encode row number and metadata.
package barcode;

public final class IndicatorColumn extends CodewordColumn {
    public final boolean left;

    public IndicatorColumn(CodeArea area, boolean left) {
        super(area);
        this.left = left;
    }

    /** Clears codewords whose indicator value disagrees with the metadata for their row. */
    public void adjustCodewords(Codeword[] codewords, BarcodeMetadata metadata) {
        for (int i = 0; i < codewords.length; i++) {
            Codeword codeword = codewords[i];
            if (codeword == null) {
                continue;
            }
            int indicator = codeword.value % 30;
            int row = codeword.rowNumber;
            if (row > metadata.rowCount()) {
                codewords[i] = null;
                continue;
            }
            if (!left) {
                row += 2;
            }
            boolean ok;
            switch (row % 3) {
                case 0:
                    ok = indicator * 3 + 1 == metadata.rowCountUpperPart;
                    break;
                case 1:
                    ok = indicator / 3 == metadata.errorCorrectionLevel && indicator % 3 == metadata.rowCountLowerPart;
                    break;
                default:
                    ok = indicator + 1 == metadata.columnCount;
            }
            if (!ok) {
                codewords[i] = null;
            }
        }
    }
}
