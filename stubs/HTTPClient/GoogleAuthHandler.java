package HTTPClient;

/**
 * Stand-in for the HTTPClient authorization handler installed by the engine.
 */
public class GoogleAuthHandler extends DefaultAuthHandler {
}
