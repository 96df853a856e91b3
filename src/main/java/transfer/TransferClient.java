package transfer;

/** A firmware transfer to the device: it reports progress and what is left. */
public final class TransferClient {
    public interface TransferListener {
        void onReceiveProgress(int progress, int residue);
    }

    private TransferClient() {
    }
}
