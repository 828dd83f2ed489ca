package app.home.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.Group;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import d1.s.g0;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.meltanor.wallet.R;
import org.meltanor.wallet.main.home.Announcement;
import org.meltanor.wallet.main.home.BannerItem;
import org.meltanor.wallet.main.home.HomeData;
import org.meltanor.wallet.main.home.TokenOverview;
import org.meltanor.wallet.views.BannerView;

import app.dialog.ItemAdapter;
import app.base.ui.BaseFragment;
import app.state.LiquidityLoadState;

import r0.b0.c.l;

/**
 * Applies home load states to the fragment. Any state other than loading, success or error is
 * ignored.
 */
public final class HomeStateObserver<T> implements g0 {
    public final HomeFragment fragment;

    public HomeStateObserver(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void a(Object o) {
        LiquidityLoadState state = (LiquidityLoadState) o;
        if (state instanceof LiquidityLoadState.LoadingState) {
            // Loading only shows the dialog. The refresh layout is left alone until a success or
            // error arrives.
            BaseFragment.showSimpleDialog$default(this.fragment, false, null, 3, null);
        } else if (state instanceof LiquidityLoadState.SuccessState) {
            BaseFragment baseFragment = this.fragment;
            int initFlag = HomeFragment.INIT_FLAG;
            // Success and error both dismiss dialogs and call l() on the refresh layout before
            // doing any other work.
            baseFragment.dismissDialogs();
            SmartRefreshLayout smartRefreshLayout = this.fragment.refreshLayout;
            if (smartRefreshLayout == null) {
                // A null view field never falls through: if l.k returns, throw null raises a
                // NullPointerException.
                l.k("vRefresh");
                throw null;
            }
            smartRefreshLayout.l();
            HomeFragment homeFragment = this.fragment;
            HomeData data = (HomeData) ((LiquidityLoadState.SuccessState) state).data;
            Objects.requireNonNull(homeFragment);
            Iterable banners = data.getBanner();
            List bannerLinks;
            // A null banner list is replaced by r0.x.n.W and then handled like an empty one.
            if (banners != null) {
                ArrayList links = new ArrayList<>(e1.f.a.n.H(banners, 10));
                bannerLinks = links;
                for (BannerItem item : (Iterable<BannerItem>) banners) {
                    links.add(new r0.j(item.getImage(), item.getUrl()));
                }
            } else {
                bannerLinks = r0.x.n.W;
            }
            // With no banner links the widget takes the other visibility branch and setItems is
            // not called, so it keeps whatever items it held before.
            if (bannerLinks.isEmpty()) {
                ViewGroup bannerView = homeFragment.banner;
                if (bannerView == null) {
                    l.k("banner");
                    throw null;
                }
                bannerView.setVisibility(8);
            } else {
                ViewGroup bannerView = homeFragment.banner;
                if (bannerView == null) {
                    l.k("banner");
                    throw null;
                }
                bannerView.setVisibility(0);
                BannerView bannerWidget = homeFragment.banner;
                if (bannerWidget == null) {
                    l.k("banner");
                    throw null;
                }
                // Each banner entry gets its own AnnouncementUrlAction holding its link pair, so a
                // tap opens that entry's X value in MeltaNorWebActivity.
                ArrayList bannerActions = new ArrayList<>(e1.f.a.n.H(bannerLinks, 10));
                for (r0.j link : (List<r0.j>) bannerLinks) {
                    bannerActions.add(new r0.j(link.W, new AnnouncementUrlAction(link, homeFragment)));
                }
                bannerWidget.setItems(bannerActions);
            }
            Iterable announcements = data.getAnnouncements();
            List announcementLinks;
            // A null announcement list falls back to r0.x.n.W just as banners do.
            if (announcements != null) {
                ArrayList links = new ArrayList<>(e1.f.a.n.H(announcements, 10));
                announcementLinks = links;
                for (Announcement announcement : (Iterable<Announcement>) announcements) {
                    links.add(new r0.j(announcement.getContent(), announcement.getUrl()));
                }
            } else {
                announcementLinks = r0.x.n.W;
            }
            ViewFlipper flipper = homeFragment.announcementFlipper;
            if (flipper == null) {
                l.k("vfAnnouncements");
                throw null;
            }
            // Old announcement views are removed before the empty check. A reload therefore never
            // stacks duplicates, and an empty list leaves the flipper bare.
            flipper.removeAllViews();
            if (announcementLinks.isEmpty()) {
                Group group = homeFragment.announcementGroup;
                if (group == null) {
                    l.k("gAnnouncement");
                    throw null;
                }
                group.setVisibility(8);
                ViewFlipper stoppedFlipper = homeFragment.announcementFlipper;
                if (stoppedFlipper == null) {
                    l.k("vfAnnouncements");
                    throw null;
                }
                // Flipping stops when nothing is shown. In the other branch it restarts only after
                // all new views have been added.
                stoppedFlipper.stopFlipping();
            } else {
                Group group = homeFragment.announcementGroup;
                if (group == null) {
                    l.k("gAnnouncement");
                    throw null;
                }
                group.setVisibility(0);
                for (r0.j link : (List<r0.j>) announcementLinks) {
                    // Inflated without a parent. addView below attaches each view to the flipper.
                    View view = homeFragment.r().inflate(R.layout.item_announcement, null);
                    l.d(view, "layoutInflater.inflate(R\u2026.item_announcement, null)");
                    View textView = view.findViewById(R.id.tv_announcement);
                    l.d(textView, "view.findViewById(R.id.tv_announcement)");
                    ((TextView) textView).setText((CharSequence) link.W);
                    view.setOnClickListener(new AnnouncementClickListener(link, homeFragment));
                    ViewFlipper itemFlipper = homeFragment.announcementFlipper;
                    if (itemFlipper == null) {
                        l.k("vfAnnouncements");
                        throw null;
                    }
                    itemFlipper.addView(view);
                }
                ViewFlipper startedFlipper = homeFragment.announcementFlipper;
                if (startedFlipper == null) {
                    l.k("vfAnnouncements");
                    throw null;
                }
                startedFlipper.startFlipping();
            }
            Iterable tokenOverviews = data.getToken_overview();
            // The pair list is rebuilt from scratch on every success and handed whole to the pairs
            // adapter.
            ArrayList pairItems = new ArrayList<>(e1.f.a.n.H(tokenOverviews, 10));
            for (TokenOverview overview : (Iterable<TokenOverview>) tokenOverviews) {
                // An increase that R turns into null counts as 0.0, so it gets the neutral colour.
                // Price falls back to 0.0 in the same way.
                Double increase = r0.g0.g.R(overview.getIncrease());
                double price = 0.0;
                double increaseValue;
                if (increase != null) {
                    increaseValue = increase;
                } else {
                    increaseValue = 0.0;
                }
                String increaseText = TextHelpers.formatChange(increaseValue, 2, true);
                Double parsedPrice = r0.g0.g.R(overview.getPrice());
                if (parsedPrice != null) {
                    price = parsedPrice;
                }
                String priceText = String.valueOf(TextHelpers.round(price, 2));
                double zero = 0;
                // Colour follows the sign of the change: 1.5 picks chart_increase, -0.3 picks
                // chart_decrease, and 0.0 picks chart_neutral.
                int colorRes = increaseValue > zero ? R.color.chart_increase
                        : increaseValue < zero ? R.color.chart_decrease : R.color.chart_neutral;
                pairItems.add(new HomePairViewItem(overview.getId(), overview.getSymbol(), new r0.j<>(increaseText, Integer.valueOf(colorRes)), priceText));
            }
            ((ItemAdapter) homeFragment.pairsAdapter.getValue()).setItems(pairItems);
            TextView liquidityText = homeFragment.liquidityText;
            if (liquidityText == null) {
                l.k("tvLiquidity");
                throw null;
            }
            liquidityText.setText(e1.a.a.a.a.C('$').append(TextHelpers.formatAmount(data.getMobile_network_overviews().getLiquidity(), 0)).toString());
            TextView blockHeightText = homeFragment.blockHeightText;
            if (blockHeightText == null) {
                l.k("tvBlockHeight");
                throw null;
            }
            blockHeightText.setText(data.getMobile_network_overviews().getLatest_block_height());
            TextView amount24Text = homeFragment.amount24Text;
            if (amount24Text == null) {
                l.k("tv24Amount");
                throw null;
            }
            amount24Text.setText(e1.a.a.a.a.C('$').append(TextHelpers.formatAmount(data.getMobile_network_overviews().getValue24(), 0)).toString());
            TextView newestBlockTimeText = homeFragment.newestBlockTimeText;
            if (newestBlockTimeText == null) {
                l.k("tvNewestBlockTime");
                throw null;
            }
            // The timestamp string is multiplied by 1000 before formatting, so "120" becomes
            // 120000. A non-numeric or empty string throws NumberFormatException out of this
            // observer.
            newestBlockTimeText.setText(TextHelpers.formatTime(Long.parseLong(data.getMobile_network_overviews().getLatest_block_timestamp()) * 1000L,
                    "MM/dd HH:mm:ss"));
        } else if (state instanceof LiquidityLoadState.ErrorState) {
            BaseFragment baseFragment = this.fragment;
            int initFlag = HomeFragment.INIT_FLAG;
            baseFragment.dismissDialogs();
            SmartRefreshLayout smartRefreshLayout = this.fragment.refreshLayout;
            if (smartRefreshLayout == null) {
                l.k("vRefresh");
                throw null;
            }
            smartRefreshLayout.l();
            // Errors only show a toast. Banner, announcements and pairs keep their previous
            // contents.
            Toast.makeText(this.fragment.o0(), this.fragment.B(R.string.network_error), 0).show();
        }
    }
}
