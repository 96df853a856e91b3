// Stand-in for the file_selector_android plugin's pick lambda (Flutter plugin code, not served): the plugin
// binding and the Pigeon result the picked path goes to.
package filepick;

public final class PickContext {
    public final Object binding;
    public final Object callback;

    public PickContext(Object binding, Object callback) {
        this.binding = binding;
        this.callback = callback;
    }
}
