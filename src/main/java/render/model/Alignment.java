/*
 * Horizontal text alignment. TextStyle.hashCode uses the ordinal, so reordering the constants
 * changes those hashes.
 */
package render.model;

public enum Alignment {
    LEFT_ALIGN, RIGHT_ALIGN, CENTER
}
