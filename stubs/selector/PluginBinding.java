// Stand-in for the file_selector_android plugin's FileSelectorApiImpl (Flutter plugin code, not served): the
// pick request in progress.
package selector;

public final class PluginBinding {
    public Object activeRequest;
}
