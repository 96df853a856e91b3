/*
 * Empty abstract base type with no members or behavior.
 */
package com.king.camera.scan;

public abstract class ScanAnalyzerBase {
}
