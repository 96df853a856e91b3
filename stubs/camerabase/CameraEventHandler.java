// Stand-in for a camera library's event handler: takes an event with its frame or sequence id.
package camerabase;

public interface CameraEventHandler {
    void dispatch(Event event, long id);
}
