package app.subtitle.cue;

import nodes.CueNode;

public final class CueStyle extends CueNode {
    public boolean bold;
    /**
     * Starts null until assigned; bold starts false.
     */
    public CueAlignment alignment;
}
