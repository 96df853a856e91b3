package gaia;

/** The GAIA data channel of an upgrade: it reports how much of the image it has built. */
public final class DataClient {
    public interface DataListener {
        void onDataBuild(int state);
    }

    private DataClient() {
    }
}
