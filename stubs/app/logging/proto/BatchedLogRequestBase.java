// Stand-in for the abstract BatchedLogRequest of Google's DataTransport CCT backend (not served by
// the registries reached here), which the app's BatchedLogRequest value class extends.
package app.logging.proto;

public abstract class BatchedLogRequestBase {
}
