// Stand-in for an unserved library's value holder.
package app.holder;

public class Holder {
    public Object value;
}
