/*
 * A commonmark custom node with no fields, so only its type tells it apart.
 */
package app.subtitle.cue;

import org.commonmark.node.CustomNode;

public final class CueText extends CustomNode {
}
