// Stand-in (compile only) for a library internal that AppHostApi names PairPayload;
// no registry serves it under this name. Only the members those kinds use.
package ph;

public class PairPayload {
    public Object first;
    public Object second;
}
