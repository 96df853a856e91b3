// Stand-in (compile only) for a library internal that CallbackAdapter names ResponseData;
// no registry serves it under this name. Only the members those kinds use.
package app.source;

public class ResponseData {
}
