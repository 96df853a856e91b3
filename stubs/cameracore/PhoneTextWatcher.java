// Stand-in (compile only) for a library internal that ResourceHolder names PhoneTextWatcher;
// no registry serves it under this name. Only the members those kinds use.
package cameracore;

public class PhoneTextWatcher {
    public <T> T getInputFormat() { return null; }
}
