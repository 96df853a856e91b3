// Stand-in for Flutter's TextInputChannel.TextEditState: the editing state handed to a text input client.
package platform;

public class TextInputState {
}
