// Stand-in (compile only) for a library internal that ResourceHolder names CharacteristicChangedEvent;
// no registry serves it under this name. Only the members those kinds use.
package events;

public class CharacteristicChangedEvent {
    public CharacteristicChangedEvent(Object a0) {}
    public CharacteristicChangedEvent() {}
}
