// Stand-in (compile only) for a library internal that MultiTypeAdapter names g_2;
// no registry serves it under this name. Only the members those kinds use.
package io.flutter.plugin.platform;

public class g_2 {
}
