// Stand-in (compile only) for a library internal that CallbackAdapter names CharacteristicChangedEvent;
// no registry serves it under this name. Only the members those kinds use.
package app.events;

public class CharacteristicChangedEvent {
    public Object tracks;
}
