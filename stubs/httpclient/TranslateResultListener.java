// Stand-in (compile only) for a library internal that MultiTaskRunnable names TranslateResultListener;
// no registry serves it under this name. Only the members those kinds use.
package httpclient;

public class TranslateResultListener {
}
