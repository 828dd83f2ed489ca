package app.feed;

import k1.l0;

/**
 * Opens a socket that reports to the given listener and returns it.
 */
public interface FeedFactory {

    <DATA> l0 openSocket(FeedListener<DATA> feedListener);
}
