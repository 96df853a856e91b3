package app.subtitle.cue;

import nodes.CueComponent;
import app.support.ResourceHolder;

public final class CueElement extends CueComponent {

    /**
     * Double dispatch: the visitor chooses the handler for CueElement.
     */
    @Override
    public void accept(ResourceHolder visitor) {
        visitor.dispatchVisit(this);
    }
}
