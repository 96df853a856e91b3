// Stand-in for CameraX's ZSL control (camera-core is not in this build): the ring buffer its reader fills.
package app.pipe;

import app.buffer.ImageQueue;

public final class ReaderBinding {
    public final ImageQueue adapter;

    public ReaderBinding(ImageQueue adapter) {
        this.adapter = adapter;
    }
}
