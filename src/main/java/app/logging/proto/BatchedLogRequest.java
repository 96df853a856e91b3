/*
 * Value wrapper around one list of log requests; its equality, hash and text form all come from
 * that list.
 */
package app.logging.proto;

import java.util.ArrayList;

public final class BatchedLogRequest extends BatchedLogRequestBase {

    public final ArrayList logRequests;

    public BatchedLogRequest(ArrayList logRequests) {
        this.logRequests = logRequests;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else {
            if (other instanceof BatchedLogRequestBase) {
                BatchedLogRequestBase that = (BatchedLogRequestBase) other;
                // List equality is element by element and in order, per the ArrayList contract.
                if (this.logRequests.equals(((BatchedLogRequest) that).logRequests)) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public final int hashCode() {
        // XORs the list hash with 1000003. An empty ArrayList hashes to 1, which gives 1 ^ 1000003
        // = 1000002.
        return this.logRequests.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        return "BatchedLogRequest{logRequests=" + this.logRequests + "}";
    }
}
