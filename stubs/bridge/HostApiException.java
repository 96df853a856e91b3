// Stand-in (compile only) for a library internal that OpusDecoder names HostApiException;
// no registry serves it under this name. Only the members those kinds use.
package bridge;

public class HostApiException extends RuntimeException {
    public HostApiException(Object a0) {}
    public HostApiException() {}
}
