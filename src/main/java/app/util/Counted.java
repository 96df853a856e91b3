/*
 * Declares one method, count, that implementers supply to return an int.
 */
package app.util;

public interface Counted {

    int count();
}
