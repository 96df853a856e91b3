// Stand-in (compile only) for a library internal that CallbackAdapter, ResourceHolder names ParsableBytes;
// no registry serves it under this name. Only the members those kinds use.
package app.player.watch;

public class ParsableBytes {
    public Object data;
    public int limit;
    public Object position;
    public int bytesLeft() { return 0; }
    public <T> T readBytes(Object a0, Object a1, Object a2) { return null; }
    public <T> T readUnsignedByte() { return null; }
    public <T> T readUnsignedInt24() { return null; }
    public <T> T readUnsignedShort() { return null; }
    public <T> T reset(Object a0, Object a1) { return null; }
    public <T> T resize(Object a0) { return null; }
    public <T> T setPosition(Object a0) { return null; }
    public <T> T skipBytes(Object a0) { return null; }
}
