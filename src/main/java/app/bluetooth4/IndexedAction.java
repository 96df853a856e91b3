/*
 * Holds an int kind and serves as both an Action and a Callback. apply ignores kind and calls
 * onReset on a ConnectionListener target, while invoke switches on kind with a Session target.
 */
package app.bluetooth4;

import app.callback.Callback;
import connection.ConnectionListener;
import session.Session;

public final class IndexedAction implements Action, Callback {
    /**
     * Fixed at construction and read only by invoke; CommandQueue builds its reset action with 0,
     * which falls to the default branch.
     */
    public final int kind;

    public IndexedAction(int kind) {
        this.kind = kind;
    }

    /**
     * The cast throws ClassCastException unless target is a ConnectionListener; kind plays no part
     * in this method.
     */
    @Override
    public void apply(Object target) {
        ((ConnectionListener) target).onReset();
    }

    @Override
    public void invoke(Object target) {
        int kind = this.kind;
        // A target that is not a Session fails here with ClassCastException, while a null target
        // passes the cast.
        Session session = (Session) target;
        // Every case from 1 to 28 and the default do the same thing. getClass on a null session
        // throws NullPointerException, and otherwise it returns with no other effect, so every
        // kind behaves the same.
        switch (kind) {
            case 1: {
                session.getClass();
                return;
            }
            case 2: {
                session.getClass();
                return;
            }
            case 3: {
                session.getClass();
                return;
            }
            case 4: {
                session.getClass();
                return;
            }
            case 5: {
                session.getClass();
                return;
            }
            case 6: {
                session.getClass();
                return;
            }
            case 7: {
                session.getClass();
                return;
            }
            case 8: {
                session.getClass();
                return;
            }
            case 9: {
                session.getClass();
                return;
            }
            case 10: {
                session.getClass();
                return;
            }
            case 11: {
                session.getClass();
                return;
            }
            case 12: {
                session.getClass();
                return;
            }
            case 13: {
                session.getClass();
                return;
            }
            case 14: {
                session.getClass();
                return;
            }
            case 15: {
                session.getClass();
                return;
            }
            case 16: {
                session.getClass();
                return;
            }
            case 17: {
                session.getClass();
                return;
            }
            case 18: {
                session.getClass();
                return;
            }
            case 19: {
                session.getClass();
                return;
            }
            case 20: {
                session.getClass();
                return;
            }
            case 21: {
                session.getClass();
                return;
            }
            case 22: {
                session.getClass();
                return;
            }
            case 23: {
                session.getClass();
                return;
            }
            case 24: {
                session.getClass();
                return;
            }
            case 25: {
                session.getClass();
                return;
            }
            case 26: {
                session.getClass();
                return;
            }
            case 27: {
                session.getClass();
                return;
            }
            case 28: {
                session.getClass();
                return;
            }
            // Covers 0, negative values and anything above 28.
            default: {
                session.getClass();
                return;
            }
        }
    }
}
