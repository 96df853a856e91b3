/*
 * Holds a level and an index so that apply can later replay onLevel with them on a target, which
 * must be a ConnectionListener or the cast throws.
 */
package app.bluetooth4;

import connection.ConnectionListener;

public final class ParamAction implements Action {
    public final int index;
    public final float level;

    public ParamAction(float level, int index) {
        this.index = index;
        this.level = level;
    }

    @Override
    public final void apply(Object target) {
        float level = this.level;
        ((ConnectionListener) target).onLevel(level, index);
    }
}
