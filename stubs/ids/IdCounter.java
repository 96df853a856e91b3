// Stand-in for the Qualcomm GAIA client's id source (the GAIA library is not served): counter
// gives each scheduled task the next id.
package ids;

import java.util.concurrent.atomic.AtomicLong;

public final class IdCounter {
    public final AtomicLong counter = new AtomicLong();
}
