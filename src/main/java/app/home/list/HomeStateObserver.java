/*
 * Renders the home screen from the LiquidityLoadState values delivered to onChanged. A loading
 * state shows a dialog. A success state dismisses dialogs, stops the refresh spinner, then fills
 * in order the banner, the announcement flipper, the token-price list and the network overview
 * texts. An error state dismisses dialogs, stops the spinner and shows a network error toast. Each
 * HomeFragment view field is checked before use, and an unassigned one throws
 * UninitializedPropertyAccessException naming the view.
 */
package app.home.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.Group;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.lifecycle.Observer;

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

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the HomeFragment whose views and pairs adapter it writes into.
 */
public final class HomeStateObserver implements Observer {
    public final HomeFragment fragment;

    public HomeStateObserver(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void onChanged(Object o) {
        // The cast throws ClassCastException for anything that is not a LiquidityLoadState. A null
        // value matches no branch and is ignored, as are any other state types.
        LiquidityLoadState state = (LiquidityLoadState) o;
        if (state instanceof LiquidityLoadState.LoadingState) {
            // A loading state shows the fragment's dialog through showSimpleDialog(true, null) and
            // leaves the rest of the screen as it is.
            this.fragment.showSimpleDialog(true, null);
        } else if (state instanceof LiquidityLoadState.SuccessState) {
            BaseFragment baseFragment = this.fragment;
            int initFlag = HomeFragment.DEFAULT_VALUE;
            baseFragment.dismissDialogs();
            SmartRefreshLayout smartRefreshLayout = this.fragment.refreshLayout;
            if (smartRefreshLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("vRefresh");
                throw null;
            }
            // The spinner is stopped before any data is read, so a parse failure further down
            // still leaves it finished.
            smartRefreshLayout.finishRefresh();
            HomeFragment homeFragment = this.fragment;
            HomeData data = (HomeData) ((LiquidityLoadState.SuccessState) state).data;
            Objects.requireNonNull(homeFragment);
            Iterable banners = data.getBanner();
            List bannerLinks;
            // A null banner list is replaced by kotlin.collections.CollectionsKt.emptyList() and then handled like an empty one.
            if (banners != null) {
                // collectionSizeOrDefault uses the collection's size as the initial capacity, or
                // 10 when the iterable is not a Collection.
                ArrayList links = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(banners, 10));
                bannerLinks = links;
                for (BannerItem item : (Iterable<BannerItem>) banners) {
                    // Each banner becomes an (image, url) pair.
                    links.add(new kotlin.Pair(item.getImage(), item.getUrl()));
                }
            } else {
                bannerLinks = kotlin.collections.CollectionsKt.emptyList();
            }
            if (bannerLinks.isEmpty()) {
                ViewGroup bannerView = homeFragment.banner;
                if (bannerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("banner");
                    throw null;
                }
                // 8 is View.GONE, so an empty or null banner list takes the banner out of the
                // layout. The 0 below is View.VISIBLE.
                bannerView.setVisibility(8);
            } else {
                ViewGroup bannerView = homeFragment.banner;
                if (bannerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("banner");
                    throw null;
                }
                bannerView.setVisibility(0);
                BannerView bannerWidget = homeFragment.banner;
                if (bannerWidget == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("banner");
                    throw null;
                }
                // Each banner entry gets its own AnnouncementUrlAction holding its link pair, so a
                // tap opens that entry's X value in MeltaNorWebActivity.
                ArrayList bannerActions = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(bannerLinks, 10));
                for (kotlin.Pair link : (List<kotlin.Pair>) bannerLinks) {
                    bannerActions.add(new kotlin.Pair(link.getFirst(), new AnnouncementUrlAction(link, homeFragment)));
                }
                // setItems receives one (image, action) pair per banner, in the order the banners
                // arrived.
                bannerWidget.setItems(bannerActions);
            }
            Iterable announcements = data.getAnnouncements();
            List announcementLinks;
            // A null announcement list falls back to kotlin.collections.CollectionsKt.emptyList() just as banners do.
            if (announcements != null) {
                ArrayList links = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(announcements, 10));
                announcementLinks = links;
                for (Announcement announcement : (Iterable<Announcement>) announcements) {
                    // Announcements become (content, url) pairs. The content is shown as text and
                    // the url is opened on tap.
                    links.add(new kotlin.Pair(announcement.getContent(), announcement.getUrl()));
                }
            } else {
                announcementLinks = kotlin.collections.CollectionsKt.emptyList();
            }
            ViewFlipper flipper = homeFragment.announcementFlipper;
            if (flipper == null) {
                Intrinsics.throwUninitializedPropertyAccessException("vfAnnouncements");
                throw null;
            }
            // Old entries are removed first, so a second success replaces the flipper's children
            // instead of appending to them.
            flipper.removeAllViews();
            if (announcementLinks.isEmpty()) {
                Group group = homeFragment.announcementGroup;
                if (group == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("gAnnouncement");
                    throw null;
                }
                // With nothing to show, the group is hidden and flipping is stopped, so the
                // emptied flipper does not keep cycling.
                group.setVisibility(8);
                ViewFlipper stoppedFlipper = homeFragment.announcementFlipper;
                if (stoppedFlipper == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vfAnnouncements");
                    throw null;
                }
                stoppedFlipper.stopFlipping();
            } else {
                Group group = homeFragment.announcementGroup;
                if (group == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("gAnnouncement");
                    throw null;
                }
                group.setVisibility(0);
                for (kotlin.Pair link : (List<kotlin.Pair>) announcementLinks) {
                    // Each row is inflated with no parent and gets default layout parameters when
                    // addView attaches it to the flipper.
                    View view = homeFragment.getLayoutInflater().inflate(R.layout.item_announcement, null);
                    Intrinsics.checkNotNullExpressionValue(view, "layoutInflater.inflate(R\u2026.item_announcement, null)");
                    View textView = view.findViewById(R.id.tv_announcement);
                    Intrinsics.checkNotNullExpressionValue(textView, "view.findViewById(R.id.tv_announcement)");
                    ((TextView) textView).setText((CharSequence) link.getFirst());
                    // Each row gets its own AnnouncementClickListener holding its pair, so a tap
                    // opens that row's url.
                    view.setOnClickListener(new AnnouncementClickListener(link, homeFragment));
                    ViewFlipper itemFlipper = homeFragment.announcementFlipper;
                    if (itemFlipper == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vfAnnouncements");
                        throw null;
                    }
                    itemFlipper.addView(view);
                }
                ViewFlipper startedFlipper = homeFragment.announcementFlipper;
                if (startedFlipper == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vfAnnouncements");
                    throw null;
                }
                startedFlipper.startFlipping();
            }
            Iterable tokenOverviews = data.getToken_overview();
            // One HomePairViewItem is built per overview, in the same order.
            ArrayList pairItems = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(tokenOverviews, 10));
            for (TokenOverview overview : (Iterable<TokenOverview>) tokenOverviews) {
                // An unparsable increase or price string falls back to 0.0. For example, an
                // increase of "abc" yields 0.0, which is then formatted as a percentage and
                // coloured neutral.
                Double increase = kotlin.text.StringsKt.toDoubleOrNull(overview.getIncrease());
                double price = 0.0;
                double increaseValue;
                if (increase != null) {
                    increaseValue = increase;
                } else {
                    increaseValue = 0.0;
                }
                String increaseText = NumberFormatKt.formatPercentage(increaseValue, 2, true);
                Double parsedPrice = kotlin.text.StringsKt.toDoubleOrNull(overview.getPrice());
                if (parsedPrice != null) {
                    price = parsedPrice;
                }
                String priceText = String.valueOf(NumberFormatKt.roundDouble(price, 2));
                double zero = 0;
                // The sign picks the colour: "2.5" gives chart_increase, "-0.3" gives
                // chart_decrease, and "0" or "-0" gives chart_neutral, because -0.0 is neither
                // above nor below zero.
                int colorRes = increaseValue > zero ? R.color.chart_increase
                        : increaseValue < zero ? R.color.chart_decrease : R.color.chart_neutral;
                // The text and colour travel together in one pair, so TokenPriceViewHolder can
                // colour both the change and the price text from it.
                pairItems.add(new HomePairViewItem(overview.getId(), overview.getSymbol(), new kotlin.Pair<String, Integer>(increaseText, Integer.valueOf(colorRes)), priceText));
            }
            ((ItemAdapter) homeFragment.getPairsAdapter()).setItems(pairItems);
            TextView liquidityText = homeFragment.liquidityText;
            if (liquidityText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvLiquidity");
                throw null;
            }
            // Liquidity and getValue24 are each shown as a '$' prefix followed by
            // roundDecimalString with 0 decimals.
            liquidityText.setText(new StringBuilder().append('$').append(NumberFormatKt.roundDecimalString(data.getMobile_network_overviews().getLiquidity(), 0)).toString());
            TextView blockHeightText = homeFragment.blockHeightText;
            if (blockHeightText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvBlockHeight");
                throw null;
            }
            // The latest block height string is shown unchanged.
            blockHeightText.setText(data.getMobile_network_overviews().getLatest_block_height());
            TextView amount24Text = homeFragment.amount24hText;
            if (amount24Text == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tv24Amount");
                throw null;
            }
            amount24Text.setText(new StringBuilder().append('$').append(NumberFormatKt.roundDecimalString(data.getMobile_network_overviews().getValue24(), 0)).toString());
            TextView newestBlockTimeText = homeFragment.newBlockTimeText;
            if (newestBlockTimeText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvNewestBlockTime");
                throw null;
            }
            // The timestamp string is read as seconds and multiplied by 1000 for formatDate, so
            // "120" becomes 120000 ms. A non-numeric value makes Long.parseLong throw
            // NumberFormatException after everything above is already updated.
            newestBlockTimeText.setText(NumberFormatKt.formatDate(Long.parseLong(data.getMobile_network_overviews().getLatest_block_timestamp()) * 1000L,
                    "MM/dd HH:mm:ss"));
        } else if (state instanceof LiquidityLoadState.ErrorState) {
            BaseFragment baseFragment = this.fragment;
            int initFlag = HomeFragment.DEFAULT_VALUE;
            // An error dismisses dialogs and stops the spinner but leaves the previously rendered
            // banner, announcements and list untouched.
            baseFragment.dismissDialogs();
            SmartRefreshLayout smartRefreshLayout = this.fragment.refreshLayout;
            if (smartRefreshLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("vRefresh");
                throw null;
            }
            smartRefreshLayout.finishRefresh();
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this.fragment.requireActivity(), this.fragment.getString(R.string.network_error), 0).show();
        }
    }
}
