// Stand-in for Flutter's io.flutter.view.AccessibilityBridge (Flutter is not served): the semantics
// actions the platform side can send to a Dart node, each with its bit value.
package io.flutter.view;

public final class AccessibilityBridge {
    public enum Action {
        TAP(1),
        LONG_PRESS(2),
        SCROLL_LEFT(4),
        SCROLL_RIGHT(8),
        SCROLL_UP(16),
        SCROLL_DOWN(32);

        public final int value;

        Action(int value) {
            this.value = value;
        }
    }
}
