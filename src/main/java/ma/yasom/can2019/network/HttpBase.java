/*
 * Callback interface that receives a URL string with an integer index.
 */
package ma.yasom.can2019.network;

public interface HttpBase {
    void httpBase(String url, int index);
}
