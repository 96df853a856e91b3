// Stand-in for the Qualcomm GAIA client's event relay (the GAIA library is not served): the bus
// its device events are posted on.
package kk;

import app.bus.EventBus;

public class EventRelay {
    public EventBus bus;
}
