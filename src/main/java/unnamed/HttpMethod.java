/*
 * The four HTTP verbs a request can use: GET, POST, PUT and DELETE.
 */
package unnamed;

public enum HttpMethod {
    Get,
    Post,
    Put,
    Delete;
}
