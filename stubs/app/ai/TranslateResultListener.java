// Stand-in (compile only) for a library internal that TranslateCallbacks, TranslateModel names TranslateResultListener;
// no registry serves it under this name. Only the members those kinds use.
package app.ai;

public interface TranslateResultListener {
    default void onResult(Object obj) {}
}
