// Stand-in for the Qualcomm GAIA client's QTIL manager: the GAIA API version it discovered (0 unknown).
package app.bluetooth3;

public class OpenHelperDelegate {
    public int apiVersion;
}
