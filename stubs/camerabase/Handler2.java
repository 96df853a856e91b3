// Stand-in for a camera library's event handler: takes an event with its frame or sequence id.
package camerabase;

public interface Handler2 {
    void dispatch(Event event, long id);
}
