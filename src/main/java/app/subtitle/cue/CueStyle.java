/*
 * A commonmark custom node that carries a bold flag and an alignment, which stays null until it is
 * set.
 */
package app.subtitle.cue;

import org.commonmark.node.CustomNode;

public final class CueStyle extends CustomNode {
    public boolean bold;
    public CueAlignment alignment;
}
