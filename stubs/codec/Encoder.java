// Stand-in (compile only) for a library internal that SharedAdapter names Encoder;
// no registry serves it under this name. Only the members those kinds use.
package codec;

public class Encoder {
}
