// Stand-in (compile only) for a library internal that MultiHandler, MultiTypeAdapter names w7_2;
// no registry serves it under this name. Only the members those kinds use.
package app.util;

public class w7_2 {
}
