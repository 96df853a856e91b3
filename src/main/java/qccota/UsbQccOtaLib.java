package qccota;

/** The USB upgrade session of QCC devices that MethodChannelUtils keeps. */
public class UsbQccOtaLib {
}
