// Stand-in for an unserved library's token source (rate-limited fetch).
package token;

public interface TokenSource {
}
