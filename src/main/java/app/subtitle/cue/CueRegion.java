package app.subtitle.cue;

import nodes.CueNode;

/**
 * Declares no members; it only gives regions their own final type.
 */
public final class CueRegion extends CueNode {
}
