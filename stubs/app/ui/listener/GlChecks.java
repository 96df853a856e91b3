// Stand-in (compile only) for a library internal that DispatchTask names GlChecks;
// no registry serves it under this name. Only the members those kinds use.
package app.ui.listener;

public class GlChecks {
}
