package u3;

/** The devices list screen while it is shown, as the router keeps it (FlutterRouter.devicesView). */
public interface DevicesView {
}
