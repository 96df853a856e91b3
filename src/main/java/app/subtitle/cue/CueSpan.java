package app.subtitle.cue;

import nodes.CueNode;

/**
 * Declares no members; it only gives spans their own final type.
 */
public final class CueSpan extends CueNode {
}
