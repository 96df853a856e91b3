package app.subtitle.cue;

import nodes.CueNode;

/**
 * Declares no members; it only gives text nodes their own final type.
 */
public final class CueText extends CueNode {
}
