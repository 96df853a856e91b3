package u3;

/** The home screen while it is shown, as the router keeps it (FlutterRouter.routerListener). */
public interface InteractionListener {
}
