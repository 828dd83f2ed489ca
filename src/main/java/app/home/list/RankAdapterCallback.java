/*
 * Receives DealRankFragment from HiltDealRankFragment.inject(), which calls it at most once per
 * fragment.
 */
package app.home.list;

public interface RankAdapterCallback {
    void onRankAction(DealRankFragment view);
}
