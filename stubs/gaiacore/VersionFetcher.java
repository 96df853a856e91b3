// Stand-in for the Qualcomm GAIA client's version discovery (the GAIA library is not served):
// reset forgets a version fetch so it can start again.
package gaiacore;

public interface VersionFetcher {
    void reset();
}
