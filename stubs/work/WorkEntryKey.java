// Stand-in (compile only) for a library internal that DeviceTask names WorkEntryKey;
// no registry serves it under this name. Only the members those kinds use.
package work;

public class WorkEntryKey {
}
