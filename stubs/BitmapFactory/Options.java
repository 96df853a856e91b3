// Stand-in (compile only) for a library internal that CriticalSection, EncoderRegistry, Pool names Options;
// no registry serves it under this name. Only the members those kinds use.
package BitmapFactory;

public class Options {
}
