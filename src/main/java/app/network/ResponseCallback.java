/*
 * T is used by neither method. Results arrive as Object and the receiver casts them, as
 * IpLookupCallback does to String.
 */
package app.network;

/**
 * Answer of an HttpRequest, delivered on the main thread: onResult gets the response body as a
 * String, onFailed is called once the request and its retries have failed.
 */
public abstract class ResponseCallback<T> {
    public abstract void onResult(Object result);

    public abstract void onFailed();
}
