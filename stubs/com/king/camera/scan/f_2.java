// Stand-in for jenly1314's CameraScan (com.king.camera.scan, not on Maven Central; kept under the
// app's shrunk name f_2): the scan a camera screen drives.
package com.king.camera.scan;

public abstract class f_2 {
}
