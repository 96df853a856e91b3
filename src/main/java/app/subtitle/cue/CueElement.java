/*
 * A custom commonmark block node whose accept method passes the node itself to the visitor's visit
 * method.
 */
package app.subtitle.cue;

import org.commonmark.node.CustomBlock;
import org.commonmark.node.Visitor;

public final class CueElement extends CustomBlock {

    @Override
    public void accept(Visitor visitor) {
        visitor.visit(this);
    }
}
