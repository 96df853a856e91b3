// Stand-in (compile only) for a library internal that UsbOtaController names MapBuilder;
// no registry serves it under this name. Only the members those kinds use.
package app.support;

public class MapBuilder {
}
