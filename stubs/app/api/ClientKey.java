// Stand-in for Play services' ApiKey: the key of one API client in GoogleApiManager.
package app.api;

public class ClientKey {
}
