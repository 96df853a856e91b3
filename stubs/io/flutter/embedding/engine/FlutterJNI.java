// Stand-in for Flutter's FlutterJNI (Flutter is not served): the engine's native interface. Semantics
// actions go to the handler the host sets, as the engine would hand them to Dart.
package io.flutter.embedding.engine;

import io.flutter.view.AccessibilityBridge;

public class FlutterJNI {
    public interface SemanticsActionHandler {
        void onSemanticsAction(int nodeId, int action, Object args);
    }

    public SemanticsActionHandler semanticsActionHandler;
    public boolean surfaceControlEnabled;

    public boolean IsSurfaceControlEnabled() {
        return surfaceControlEnabled;
    }

    public void dispatchSemanticsAction(int nodeId, AccessibilityBridge.Action action) {
        dispatchSemanticsAction(nodeId, action, null);
    }

    public void dispatchSemanticsAction(int nodeId, AccessibilityBridge.Action action, Object args) {
        if (semanticsActionHandler != null) {
            semanticsActionHandler.onSemanticsAction(nodeId, action.value, args);
        }
    }
}
