package HTTPClient;

/**
 * Stand-in for the HTTPClient authorization handler installed by the engine. HTTPClient's own
 * handler vouches only for Basic, Digest and SOCKS5 infos; for any other scheme it throws, and the
 * AuthorizationModule then drops the request's Authorization header. This handler vouches for an
 * info that carries the caller's header value (a String extra info) and sends that value as it
 * is; every other info is handled as HTTPClient's own handler does. It offers no credentials of
 * its own, so a 401 or 407 answer reaches the caller as it is.
 */
public class GoogleAuthHandler extends DefaultAuthHandler {

    public AuthorizationInfo fixupAuthInfo(AuthorizationInfo info, RoRequest req, AuthorizationInfo challenge, RoResponse resp)
            throws AuthSchemeNotImplException {
        if (info instanceof GoogleAuthorizationInfo) {
            return info;
        }
        if (info.getExtraInfo() instanceof String) {
            return new GoogleAuthorizationInfo(info);
        }
        return super.fixupAuthInfo(info, req, challenge, resp);
    }

    public AuthorizationInfo getAuthorization(AuthorizationInfo challenge, RoRequest req, RoResponse resp) {
        return null;
    }
}
