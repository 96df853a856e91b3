// Stand-in for the shrunk credentials object handed to a named channel.
package auth;

public class Credentials {
}
