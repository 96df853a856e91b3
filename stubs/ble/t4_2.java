// Stand-in (compile only) for a library internal that MultiTypeAdapter names t4_2;
// no registry serves it under this name. Only the members those kinds use.
package ble;

public class t4_2 {
}
