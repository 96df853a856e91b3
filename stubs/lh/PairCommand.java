// Stand-in for the shrunk command whose reply is a pair of values (lh); payload is a ph.PairPayload.
package lh;

public class PairCommand extends jh.BaseCommand {
}
