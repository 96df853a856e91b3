// Stand-in (compile only) for a library internal that ResourceHolder names AeadParameters;
// no registry serves it under this name. Only the members those kinds use.
package crypto;

public class AeadParameters {
    public Object aesKeySize;
    public Object hmacKeySize;
    public Object variant;
}
