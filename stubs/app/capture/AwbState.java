// Stand-in (compile only) for a library internal that CallbackAdapter names AwbState;
// no registry serves it under this name. Only the members those kinds use.
package app.capture;

public class AwbState {
}
