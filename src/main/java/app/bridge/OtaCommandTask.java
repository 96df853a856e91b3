/*
 * Runnable that, by its mode, either reports a timeout event through the controller's listener or
 * sends the controller's finish command. It keeps only its mode and controller and works entirely
 * on the controller's shared fields.
 */
package app.bridge;

import java.io.ByteArrayOutputStream;

/** Mode 0 reports a timeout while upgrading, any other mode sends the finishing command. */
public final class OtaCommandTask implements Runnable {

    public final int mode;
    public final OtaController protocol;

    @Override
    public void run() {
        switch (mode) {
            case 0: onTimeout(); return;
            default: finish0(); return;
        }
    }

    public OtaCommandTask(OtaController protocol, int mode) {
        this.mode = mode;
        this.protocol = protocol;
    }

    private void onTimeout() {
        OtaController ota = protocol;
        // A timer that fires after an abort, or after upgrading has ended, is ignored.
        if (ota.aborted || !ota.upgrading) {
            return;
        }
        ota.listener.logOtaError(OtaEvent.TIMEOUT);
    }

    private void finish0() {
        OtaController ota = protocol;

        ota.finishing = true;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Example with sequence 5: the frame is 0x92 0x05 01 00 03 00 04 00 06 00, ten bytes,
        // because each TLV carries an empty value.
        byteArrayOutputStream.write(146);
        byteArrayOutputStream.write(ota.sequence.sequence++);
        OtaFrame.writeTlv(byteArrayOutputStream, (byte) 1, new byte[0]);
        OtaFrame.writeTlv(byteArrayOutputStream, (byte) 3, new byte[0]);
        OtaFrame.writeTlv(byteArrayOutputStream, (byte) 4, new byte[0]);
        OtaFrame.writeTlv(byteArrayOutputStream, (byte) 6, new byte[0]);
        ota.sendPackets(byteArrayOutputStream.toByteArray());
    }

}
