// Stand-in for jenly1314's CameraScan (com.king.camera.scan, not on Maven Central): the scan a camera
// screen drives.
package com.king.camera.scan;

public abstract class CameraScan {
}
