// Stand-in for a list library's load request (library internals under a made-up name): its view and the
// last loaded value.
package media;

public final class RequestState {
    public final DataView view;
    public String value;

    public RequestState(DataView view) {
        this.view = view;
    }
}
