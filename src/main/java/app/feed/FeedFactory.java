/*
 * Opens a WebSocket whose events are delivered to the given FeedListener.
 */
package app.feed;

import okhttp3.WebSocket;

public interface FeedFactory {

    <DATA> WebSocket openSocket(FeedListener<DATA> feedListener);
}
