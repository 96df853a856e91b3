// Stand-in for the shrunk base of parsed device commands (jh): payload holds the parsed reply.
package jh;

public class BaseCommand {
    public Object payload;
}
