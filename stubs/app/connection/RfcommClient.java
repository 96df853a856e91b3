// Stand-in for the Qualcomm GAIA client library (not served by any registry):
// the RFCOMM client's connect thread, communicator, listener and scheduler.
package app.connection;

import app.bluetooth3.BesHostApi;
import app.scheduling.TaskScheduler;

public final class RfcommClient {
    public Thread connectThread;
    public BesHostApi communicator;
    public CommunicationListener listener;
    public TaskScheduler scheduler;
}
