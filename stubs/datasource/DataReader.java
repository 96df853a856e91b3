// Stand-in (compile only) for a library internal that SharedAdapter names DataReader;
// no registry serves it under this name. Only the members those kinds use.
package datasource;

public class DataReader {
}
