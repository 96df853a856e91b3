/*
 * Builds a table tree from pipe-separated lines. a() buffers every line after the first. g() later
 * turns the constructor's header cells and the buffered lines into a header row and body rows
 * under root, using splitRow to cut each line and createCell to attach the column entry and the
 * parsed content. h() returns h_2.a(info.b) for any line containing a pipe, escaped or not, and
 * null otherwise.
 */
package table.parse;

import e5.h_2;

import java.util.ArrayList;

import app.subtitle.cue.b_2;
import app.subtitle.cue.c_2;
import app.subtitle.cue.d_2;
import app.subtitle.cue.e_2;
import app.subtitle.cue.f_2;

import op.j;

import rp.r_2;

/**
 * 表格解析器（TableParser）
 *
 * 将以 | 分隔的 Markdown 表格行解析为表头行和表体行，并解析每个单元格的内容。
 * 单元格中的 \| 视为普通的 | 字符，而不是列分隔符。
 */
public final class TableParser extends tp.a_2 {
    public final ArrayList columns;
    public final ArrayList headers;
    public final mp.a_2 root = new mp.a_2();
    public final ArrayList lines = new ArrayList();
    /**
     * The first line passed to a() is dropped, and only the lines after it are kept in lines.
     */
    public boolean firstLine = true;

    public TableParser(ArrayList columnAlignments, ArrayList headerCells) {
        this.columns = columnAlignments;
        this.headers = headerCells;
    }

    @Override
    public final void a(CharSequence line) {
        if (firstLine) {
            firstLine = false;
        } else {
            lines.add(line);
        }
    }

    @Override
    public final rp.a_2 e() {
        return root;
    }

    @Override
    public final void g(j builder) {
        int columnCount = headers.size();

        // 构建表格头
        r_2 headerSpan = new e_2();
        root.b(headerSpan);
        r_2 headerRow = new f_2();
        headerSpan.b(headerRow);

        for (int i = 0; i < columnCount; i++) {
            d_2 headerCell = createCell((String) headers.get(i), i, builder);
            headerCell.f = true;  // 标记表头单元格
            headerRow.b(headerCell);
        }

        // 构建表格内容
        r_2 currentRegion = null;

        for (Object lineObj : lines) {
            CharSequence line = (CharSequence) lineObj;
            ArrayList<String> cellContents = splitRow(line);
            r_2 row = new f_2();

            // The header count fixes the column count for every row. With three headers, a line
            // that splits into two cells gets an empty third cell, and any fourth or later cell is
            // dropped.
            for (int i = 0; i < columnCount; i++) {
                String content = (i < cellContents.size()) ? cellContents.get(i) : "";
                d_2 cell = createCell(content, i, builder);
                row.b(cell);
            }

            // The body region is created lazily, so a table with no body lines has only the header
            // span under root; all body rows share this one region.
            if (currentRegion == null) {
                currentRegion = new b_2();
                root.b(currentRegion);
            }
            currentRegion.b(row);
        }
    }

    @Override
    public final h_2 h(op.e_2 info) {
        String line = info.a.toString();
        if (line.contains("|")) {
            return h_2.a(info.b);
        }
        return null;
    }

    public final d_2 createCell(String content, int columnIndex, j builder) {
        d_2 cell = new d_2();
        // If columns is shorter than the header list, the extra cells leave g unset; content is
        // trimmed here rather than in splitRow.
        if (columnIndex < columns.size()) {
            cell.g = (c_2) columns.get(columnIndex);
        }
        builder.f(content.trim(), cell);
        return cell;
    }

    public static ArrayList splitRow(CharSequence line) {
        String lineStr = line.toString().trim();
        if (lineStr.startsWith("|")) {
            lineStr = lineStr.substring(1);
        }

        ArrayList cells = new ArrayList();
        StringBuilder currentCell = new StringBuilder();

        // Trace "| a \| b |c": the leading pipe is cut, " a | b " becomes one cell because \| is
        // literal, and "c" is then added as the last cell.
        for (int i = 0; i < lineStr.length(); i++) {
            char c = lineStr.charAt(i);

            // 处理转义字符
            if (c == '\\') {
                if (i + 1 < lineStr.length() && lineStr.charAt(i + 1) == '|') {
                    currentCell.append('|');
                    i++;
                    continue;
                }
                currentCell.append('\\');
                continue;
            }

            // 处理分隔符
            if (c == '|') {
                cells.add(currentCell.toString());
                currentCell.setLength(0);
                continue;
            }

            currentCell.append(c);
        }

        // 添加最后一个单元格
        if (currentCell.length() > 0) {
            cells.add(currentCell.toString());
        }

        return cells;
    }

}
