// Stand-in for Flutter's KeyboardManager.Responder: one handler of key events.
package keyboard;

public interface KeyEventHandler {
}
