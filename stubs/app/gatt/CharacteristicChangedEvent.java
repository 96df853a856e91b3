// Stand-in (compile only) for a library internal that MainThreadDispatcher names CharacteristicChangedEvent;
// no registry serves it under this name. Only the members those kinds use.
package app.gatt;

public class CharacteristicChangedEvent {
    public CharacteristicChangedEvent(Object a0, Object a1, Object a2, Object a3) {}
    public CharacteristicChangedEvent() {}
}
