// Stand-in for the Qualcomm GAIA client library (not served by any registry):
// the task manager the receiving thread hands its work to.
package app.scheduling;

public interface TaskScheduler {
}
