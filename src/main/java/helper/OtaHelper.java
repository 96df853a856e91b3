package helper;

import java.io.File;

/** Where a USB device screen keeps the firmware file it downloaded for an upgrade. */
public class OtaHelper {
    public File firmwareFile;
}
