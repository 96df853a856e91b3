package app.callback;

/**
 * A callback object that carries its owner (target); kind tells which owner it is for
 * (2: a VideoDecoderPlugin, as a decoder session's event sink; 5: a UUID fetcher, as the listener of its
 * SDP fetch).
 */
public class IndexedCallback implements com.qualcomm.qti.gaiaclient.core.bluetooth.client.rfcomm.uuids.UUIDReceiver.UuidListener {
    public final int kind;
    public final Object target;

    public IndexedCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** Kind 5: the SDP answer for a UUID fetcher (target). */
    @Override
    public void onUuidsFetched(android.content.Context context, android.bluetooth.BluetoothDevice device, android.os.ParcelUuid[] uuids) {
        ((app.connectivity.TagAnnotation) target).onUuidsFetched(context, device, uuids);
    }
}
