/*
 * A commonmark custom node with no fields; only its type sets it apart from other nodes.
 */
package app.subtitle.cue;

import org.commonmark.node.CustomNode;

public final class CueSpan extends CustomNode {
}
