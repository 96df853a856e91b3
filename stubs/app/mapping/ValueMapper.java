// Stand-in for an unserved library's mapping function.
package app.mapping;

public interface ValueMapper {
    Object apply(Object value);
}
