// Stand-in (compile only) for a library internal that SharedAdapter names g_2;
// no registry serves it under this name. Only the members those kinds use.
package io.flutter.view;

public class g_2 {
}
