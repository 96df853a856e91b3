// Stand-in (compile only) for a library internal that SharedAdapter names AesGcmSivKey;
// no registry serves it under this name. Only the members those kinds use.
package aead;

public class AesGcmSivKey {
}
