// Stand-in for a camera library's event.
package camerabase;

public class Event {
}
