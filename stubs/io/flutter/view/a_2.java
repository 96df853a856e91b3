// Stand-in (compile only) for a library internal that MultiHandler names a_2;
// no registry serves it under this name. Only the members those kinds use.
package io.flutter.view;

public class a_2 {
}
