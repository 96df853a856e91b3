// Stand-in for the shrunk command-reply reader interface (hh): turns a parsed command into the reply value.
package hh;

import jh.BaseCommand;

public interface ValueReader {
    Object read(BaseCommand command);
}
