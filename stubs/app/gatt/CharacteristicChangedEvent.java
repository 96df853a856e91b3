// Stand-in (compile only) for a library internal that MainThreadDispatcher names CharacteristicChangedEvent;
// no registry serves it under this name. Only the members those kinds use.
package app.gatt;

public class CharacteristicChangedEvent {
}
