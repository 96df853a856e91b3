/*
 * Contract for turning one Frame into another under the given Options; an implementation may
 * return the input frame itself.
 */
package data.transform;

import config.Options;

import media.Frame;

public interface Transformation {

    Frame transform(Frame frame, Options options);
}
