package app.dispatch;

import media.decoder.ScreenSyncDecoder;

/**
 * A runnable whose kind picks the job for its target. 15: a prepared decoder drains its output
 * every 10 ms until it closes or errs.
 * 16: a USB permission request still waiting when the HID plugin detaches is answered "not
 * granted".
 * 12: a loading dialog's auto-dismiss after autoDismissDelay dismisses it safely.
 * 26: a data binding's posted rebind clears its pending flag and runs the bindings.
 * 29: the link keep-alive's 30 s timeout stops the service, whose onDestroy drops the locks.
 * Each caller's area adds its own kind here.
 */
public final class TargetRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TargetRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 12:
                ((app.voice.dialog.LoadingDialogFragment) target).dismissSafely();
                break;
            case 15: {
                ScreenSyncDecoder decoder = (ScreenSyncDecoder) target;
                if (decoder.prepared && decoder.codec != null && !decoder.closed.get()) {
                    try {
                        decoder.drainOutput();
                    } catch (RuntimeException e) {
                        decoder.reportError(e.toString());
                        return;
                    }
                    decoder.decoderHandler.postDelayed(this, 10);
                }
                break;
            }
            case 16:
                ((io.flutter.plugin.common.MethodChannel.Result) target).success(false);
                break;
            case 26: {
                app.parcel.ViewBindingBase binding = (app.parcel.ViewBindingBase) target;
                synchronized (binding) {
                    binding.rebindPending = false;
                }
                binding.c();
                break;
            }
            case 29:
                android.util.Log.i("linkKeepAlive", "keep alive timeout");
                ((com.telrizo.control.host.link.LinkKeepAliveService) target).stopSelf();
                break;
            default:
                throw new IllegalStateException("TargetRunnable kind " + kind + " is not written yet");
        }
    }
}
