// Stand-in for one of media3's small ParsingLoadable parsers (media3 is not in this build); kind 16
// is DashMediaSource's XsDateTimeParser, the parser of the http-xsdate UTC timing schemes.
package parsers;

import app.player.watch.HttpUtil;

public final class SimpleParser {
    public final int kind;

    public SimpleParser(int kind) {
        this.kind = kind;
    }

    /** An xs:dateTime as milliseconds since the epoch. */
    public long parse(String text) throws media.ParserException {
        return HttpUtil.parseXsDateTime(text);
    }
}
