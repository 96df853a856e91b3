package plugin;

import io.flutter.plugin.common.BinaryMessenger;

/**
 * A plugin's hold on the Flutter side: the messenger its outgoing calls go over, plus the kind and
 * target of the callback it stands for.
 */
public final class PluginBinding {
    public final int kind;
    public final Object target;
    public BinaryMessenger messenger;

    public PluginBinding(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public PluginBinding(BinaryMessenger messenger) {
        this(-1, null);
        this.messenger = messenger;
    }
}
