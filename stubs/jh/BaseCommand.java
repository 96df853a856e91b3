// Stand-in (compile only) for a library internal that AppHostApi names BaseCommand;
// no registry serves it under this name. Only the members those kinds use.
package jh;

public class BaseCommand {
}
