// Stand-in (compile only) for a library internal that DeviceTask names PeriodKey;
// no registry serves it under this name. Only the members those kinds use.
package source;

public class PeriodKey {
}
