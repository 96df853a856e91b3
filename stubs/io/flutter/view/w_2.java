// Stand-in (compile only) for a library internal that DispatchConsumer, MultiTypeAdapter, a_2 names w_2;
// no registry serves it under this name. Only the members those kinds use.
package io.flutter.view;

public class w_2 {
    public <T> T e(Object a0) { return null; }
}
