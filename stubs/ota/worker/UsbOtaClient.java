// Stand-in (compile only) for a library internal that MultiTaskRunnable names UsbOtaClient;
// no registry serves it under this name. Only the members those kinds use.
package ota.worker;

public class UsbOtaClient {
}
