// Stand-in (compile only) for a library internal that CallbackAdapter, RunnableTask names BesHostApi;
// no registry serves it under this name. Only the members those kinds use.
package app.bluetooth3;

public class BesHostApi {
    public static Object inEndpoint;
    public byte[] receivedData;
    public Object tracks;
    public static Object usbConnection;
    public BesHostApi(Object a0, Object a1) {}
    public BesHostApi() {}
}
