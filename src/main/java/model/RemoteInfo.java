package model;

/**
 * The player a remote-control session is connected to.
 */
public class RemoteInfo {
    public final String ip;

    public RemoteInfo(String ip) {
        this.ip = ip;
    }
}
