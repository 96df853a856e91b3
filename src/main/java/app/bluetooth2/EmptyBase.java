/*
 * Abstract class with no fields or methods; it can only be subclassed.
 */
package app.bluetooth2;

public abstract class EmptyBase {
}
