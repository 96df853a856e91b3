// Stand-in for Flutter's BinaryMessenger under its shrunk name mm.f_2: the same messenger.
package mm;

public interface f_2 extends io.flutter.plugin.common.BinaryMessenger {
}
