/*
 * An empty commonmark custom node type that holds no fields of its own.
 */
package app.subtitle.cue;

import org.commonmark.node.CustomNode;

public final class CueRegion extends CustomNode {
}
