package usbota;

/** The USB upgrade session in progress that MethodChannelUtils keeps. */
public class UsbCurrentOtaLib {
}
