// Stand-in for an unserved library's value interceptor: normalize turns a received value into the
// form the next step takes.
package app.flow;

public interface Interceptor {
    Value normalize(Value value);
}
