// Stand-in for the options of an unserved crash/error-reporting library: how errors are reported.
package reporting;

public class ReportOptions {
}
