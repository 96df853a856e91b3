// Stand-in for the shrunk command whose reply is one value (lh); payload is a ph.ValuePayload.
package lh;

public class ValueCommand extends jh.BaseCommand {
}
