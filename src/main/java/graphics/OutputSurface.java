/*
 * Immutable value pairing an EGL surface with its width and height, with equality and hashing over
 * all three.
 */
package graphics;

import android.opengl.EGLSurface;

public final class OutputSurface {
    public final EGLSurface eglSurface;
    public final int height;
    public final int width;

    /**
     * Only the surface is required. Width and height are stored as given, including zero or
     * negative values.
     */
    public OutputSurface(EGLSurface eglsurface, int i, int j) {
        if (eglsurface == null) {
            throw new NullPointerException("Null eglSurface");
        } else {
            eglSurface = eglsurface;
            width = i;
            height = j;
            return;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof OutputSurface) {

            OutputSurface outputsurface = (OutputSurface) obj;
            if (eglSurface.equals(outputsurface.eglSurface) && width == outputsurface.width && height == outputsurface.height) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Same mix as GraphicDeviceInfo: start from the surface hash XOR 1000003, then multiply by
        // 1000003 and XOR in width, then multiply by 1000003 again and XOR in height.
        return ((eglSurface.hashCode() ^ 0xf4243) * 1000003 ^ width) * 1000003 ^ height;
    }

    @Override
    public final String toString() {
        StringBuilder stringbuilder = new StringBuilder("OutputSurface{eglSurface=");
        stringbuilder.append(eglSurface);
        stringbuilder.append(", width=");
        stringbuilder.append(width);
        stringbuilder.append(", height=");
        stringbuilder.append(height);
        stringbuilder.append("}");
        return stringbuilder.toString();
    }
}
