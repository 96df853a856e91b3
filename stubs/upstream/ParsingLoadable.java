// Stand-in for media3's ParsingLoadable (media3 is not in this build): a load whose bytes are parsed into result.
package upstream;

public final class ParsingLoadable implements Loadable {
    public final DataSpec dataSpec;
    public final StatsDataSource dataSource = new StatsDataSource();
    public final int type;
    public Object result;

    public ParsingLoadable(DataSpec dataSpec, int type) {
        this.dataSpec = dataSpec;
        this.type = type;
    }
}
