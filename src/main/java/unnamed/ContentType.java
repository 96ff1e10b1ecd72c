package unnamed;

/**
 * Kind of response a request expects; BYTES responses are not parsed.
 */
public enum ContentType {
    TEXT, BYTES
}
