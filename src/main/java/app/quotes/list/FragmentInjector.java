/*
 * Single callback that BaseHiltFragment calls to inject a QuotesFragment once.
 */
package app.quotes.list;

public interface FragmentInjector {
    void inject3(QuotesFragment fragment);
}
