// Stand-in (compile only) for a library internal that AppUtils names Base64Alphabet;
// no registry serves it under this name. Only the members those kinds use.
package bytestring;

public class Base64Alphabet {
}
