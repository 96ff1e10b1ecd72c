/*
 * Lists four request body kinds: text, JSON, raw bytes and multipart.
 */
package unnamed;

public enum RequestBodyType {
    TEXT, JSON, BYTES, MULTIPART
}
