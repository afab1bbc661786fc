/*
 * Generic response callback; HttpGet calls it with the String body.
 */
package ma.yasom.can2019.network;

public interface HttpListener<T> {
    void onHttpResponse(T response);
}
