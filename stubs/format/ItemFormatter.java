// Stand-in for the WheelPicker library's WheelFormatter (com.github.gzuliyujiang, served only by
// JitPack): the text shown for one wheel item.
package format;

public interface ItemFormatter {
    String formatItem(Object item);
}
