package HTTPClient;

/**
 * Stand-in for the authorization info that carries a caller's Authorization header. HTTPClient's
 * AuthorizationModule replaces the Authorization header of every request with the info it finds
 * for the request's host, port and path (and drops it when it finds none); this info prints the
 * caller's header value, kept as its extra info, so that value is what the server receives.
 */
public class GoogleAuthorizationInfo extends AuthorizationInfo {

    /**
     * An info for the given path. The caller sets its header value as the extra info and adds it
     * to the list of its connection's context.
     */
    public GoogleAuthorizationInfo(String host, int port, String scheme, String realm, String context, String path) {
        super(host, port, scheme, realm, null);
        addPath(path);
    }

    /** A copy of the given info, printing its extra info. */
    GoogleAuthorizationInfo(AuthorizationInfo info) {
        super(info);
    }

    /** The caller's Authorization header value, as given. */
    public String toString() {
        return String.valueOf(getExtraInfo());
    }
}
