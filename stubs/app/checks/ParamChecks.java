// Stand-in (compile only) for a library internal that DispatchConsumer names ParamChecks;
// no registry serves it under this name. Only the members those kinds use.
package app.checks;

public class ParamChecks {
    public static <T> T verify(Object a0, Object a1) { return null; }
}
