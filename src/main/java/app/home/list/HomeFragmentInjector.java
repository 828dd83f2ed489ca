/*
 * Receives HomeFragment from HiltHomeBaseFragment.inject(), which calls it at most once per
 * fragment.
 */
package app.home.list;

public interface HomeFragmentInjector {
    void injectHomeFragment(HomeFragment fragment);
}
