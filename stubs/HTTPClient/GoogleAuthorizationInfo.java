package HTTPClient;

/**
 * Stand-in for the authorization info that carries a caller's Authorization header.
 */
public class GoogleAuthorizationInfo extends AuthorizationInfo {

    public GoogleAuthorizationInfo(String host, int port, String scheme, String realm, String context, String path) {
        super(host, port, scheme, realm, (String) null);
    }
}
