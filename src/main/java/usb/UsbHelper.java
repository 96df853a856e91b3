package usb;

/**
 * The USB firmware screens' helper object. The screens create or hold one but call nothing on it,
 * so it has no members.
 */
public class UsbHelper {
}
