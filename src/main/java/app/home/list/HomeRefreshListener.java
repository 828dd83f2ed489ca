package app.home.list;

import org.meltanor.wallet.main.home.DealRankViewModel;
import org.meltanor.wallet.main.home.IncreaseRankViewModel;

import r0.b0.c.l;

public final class HomeRefreshListener implements e1.h.a.a.a.d.e {
    public final HomeFragment fragment;

    public HomeRefreshListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void a(e1.h.a.a.a.a.f_2 it) {
        l.e(it, "it");
        HomeFragment homeFragment = this.fragment;
        int initFlag = HomeFragment.INIT_FLAG;
        // Home data reloads on every pull. Each rank view model reloads only when D() on its
        // fragment returns true, and viewModel.getValue() is reached only inside that check.
        homeFragment.getHomeViewModel().load(true);
        RankTabsFragment rankTabsFragment = (RankTabsFragment) this.fragment.contentFragment.getValue();
        if (rankTabsFragment.getIncreaseFragment().D()) {
            ((IncreaseRankViewModel) rankTabsFragment.getIncreaseFragment().viewModel.getValue()).reload();
        }
        if (rankTabsFragment.getTurnoverFragment().D()) {
            ((DealRankViewModel) rankTabsFragment.getTurnoverFragment().viewModel.getValue()).reload();
        }
    }
}
