// Stand-in (compile only) for a library internal that ActionDispatcher names TexturePreview;
// no registry serves it under this name. Only the members those kinds use.
package app.preview;

public class TexturePreview {
    public Object nextFrameCompleter;
}
