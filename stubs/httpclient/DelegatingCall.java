// Stand-in (compile only) for a library internal that MultiTaskRunnable names DelegatingCall;
// no registry serves it under this name. Only the members those kinds use.
package httpclient;

public class DelegatingCall {
    public Object delegate;
}
