// Stand-in for the Qualcomm GAIA client's subscriber wrapper: its kind (0 checks arguments only) and the
// manager it reports to.
package envelope;

public class ResultEnvelope {
    public int type;
    public Object target;
}
