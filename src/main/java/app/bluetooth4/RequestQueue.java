/*
 * A plain ArrayList of SendRequest with no added behaviour; SendTask keeps requests that are
 * waiting for a reply in it.
 */
package app.bluetooth4;

import request.SendRequest;

import java.util.ArrayList;

public final class RequestQueue
        extends ArrayList<SendRequest> {
}
