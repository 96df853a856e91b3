// Stand-in (compile only) for a library internal that MultiTypeAdapter names i_2;
// no registry serves it under this name. Only the members those kinds use.
package io.flutter.plugins.webviewflutter;

public class i_2 {
}
