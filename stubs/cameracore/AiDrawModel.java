// Stand-in (compile only) for a library internal that ResourceHolder names AiDrawModel;
// no registry serves it under this name. Only the members those kinds use.
package cameracore;

public class AiDrawModel {
    public Object terminationFuture;
    public <T> T close() { return null; }
}
