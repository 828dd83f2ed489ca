/*
 * Pull-to-refresh handler for the home screen. It reloads the home view model with load(true),
 * then reloads each rank tab whose fragment is currently added. Stopping the refresh indicator is
 * left to HomeStateObserver, which calls finishRefresh on success or error.
 */
package app.home.list;

import org.meltanor.wallet.main.home.DealRankViewModel;
import org.meltanor.wallet.main.home.IncreaseRankViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class HomeRefreshListener implements com.scwang.smart.refresh.layout.listener.OnRefreshListener {
    public final HomeFragment fragment;

    public HomeRefreshListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout it) {
        Intrinsics.checkNotNullParameter(it, "it");
        HomeFragment homeFragment = this.fragment;
        int initFlag = HomeFragment.DEFAULT_VALUE;
        homeFragment.getHomeViewModel().load(true);
        // The content fragment is cast to RankTabsFragment. Tabs that are not added are skipped
        // rather than reloaded.
        RankTabsFragment rankTabsFragment = (RankTabsFragment) this.fragment.getContentFragment();
        if (rankTabsFragment.getIncreaseFragment().isAdded()) {
            ((IncreaseRankViewModel) rankTabsFragment.getIncreaseFragment().getViewModel()).reload();
        }
        if (rankTabsFragment.getTurnoverFragment().isAdded()) {
            ((DealRankViewModel) rankTabsFragment.getTurnoverFragment().getViewModel()).reload();
        }
    }
}
