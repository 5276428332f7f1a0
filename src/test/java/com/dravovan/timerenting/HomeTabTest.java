/*
 * Runs MainActivity and the home screens it opens under Robolectric against the shared test
 * server, with the device placed in central Hangzhou by a simulated GPS fix. start, open and
 * settle form the backbone: settle waits until no ProgressDialog is showing and then idles the
 * main looper, so assertions see bound, laid-out views. Lists are read by scrolling rows into view
 * with row and names. Several tests change server.state and put it back afterwards, and later
 * assertions and other tests rely on that restore. Each started or open call consumes the next
 * started Intent, so the order of taps and checks matters.
 */
package com.dravovan.timerenting;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovan.timerenting.model.home.CityCompareInfo;
import com.dravovan.timerenting.ui.activity.CommonWebActivity;
import com.dravovan.timerenting.ui.activity.MainActivity;
import com.dravovan.timerenting.ui.activity.home.HotsActivity;
import com.dravovan.timerenting.ui.activity.home.LikesActivity;
import com.dravovan.timerenting.ui.activity.home.SameCityActivity;
import com.dravovan.timerenting.ui.activity.home.SearchActivity;
import com.dravovan.timerenting.ui.activity.home.SelectCityActivity;
import com.dravovan.timerenting.ui.activity.home.UserDetailActivity;
import com.dravovan.timerenting.ui.activity.home.VideoShowActivity;
import com.dravovan.timerenting.ui.activity.home.category.AllCategoryActivity;
import com.dravovan.timerenting.ui.activity.order.OrderPrivateActivity;
import com.dravovan.timerenting.ui.fragment.main.HomeNewFragment;
import com.dravovan.timerenting.ui.view.LoginDialog;
import com.dravovan.timerenting.ui.view.SharePopWindow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 首页 tab and what it opens: feed, 猜你喜欢/人气最高 lists, same city, city picker and search.
 */
public class HomeTabTest extends AppTest {
    /**
     * This is the footer text a list shows once no further page is loaded.
     */
    private static final String END = "--------我也是有底线的--------";
    /** Everyone, nearest first from the device's place in Hangzhou. */
    private static final List<String> BY_DISTANCE = Arrays.asList("林小雨", "王思琪", "赵一鸣", "周晓晓", "陈浩", "吴子涵",
            "刘欣怡", "孙博文", "郑凯", "何美琳", "马俊杰", "高雅");

    /** The app's start on a device whose last known place is the centre of Hangzhou. */
    private static MainActivity start() {
        // The fix is fed to the LocationManager before MainActivity is built, so it is already the
        // last known location when the app asks.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(120.155);
        here.setLatitude(30.274);
        here.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The provider is enabled because getProviders(true) lists enabled providers only.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(here);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView feed = main.findViewById(R.id.rv_home);
        // Waits until the feed has an adapter, then settles any requests still showing a loading
        // dialog.
        Ui.waitFor(new Ui.Condition() {
            public boolean holds() {
                return feed.getAdapter() != null;
            }
        });
        settle();
        return main;
    }

    /** Waits until no request is out (each shows a loading dialog until its reply), then lays out. */
    private static void settle() {
        Ui.waitFor(new Ui.Condition() {
            public boolean holds() {
                // ShadowDialog keeps every dialog shown so far; only those still showing hold the
                // wait.
                for (Dialog d : ShadowDialog.getShownDialogs()) {
                    if (d instanceof ProgressDialog && d.isShowing()) {
                        return false;
                    }
                }
                return true;
            }
        });
        // idle runs the work already posted to the main looper, such as bindings queued when
        // replies came in.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T open(Class<T> type, Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // This check fails if the latest started activity is of another type.
        assertEquals(type.getName(), next.getComponent().getClassName());
        T a = Robolectric.buildActivity(type, next).setup().get();
        settle();
        return a;
    }

    /**
     * Like open, but it only checks and returns the Intent and builds no activity.
     */
    private static Intent started(Activity from, Class<?> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The row at the list position, scrolled into view. */
    private static View row(RecyclerView rv, int position) {
        // Scrolling only asks for the position; settle lets the layout run so that
        // findViewByPosition can return the row.
        rv.scrollToPosition(position);
        settle();
        return rv.getLayoutManager().findViewByPosition(position);
    }

    /** The names of the rows from..to-1. */
    private static List<String> names(RecyclerView rv, int from, int to) {
        List<String> out = new ArrayList<>();
        for (int i = from; i < to; i++) {
            out.add(((TextView) row(rv, i).findViewById(R.id.tv_item_name)).getText().toString());
        }
        return out;
    }

    /** Scrolls to the end until the list has n positions, then to the end once more. */
    private static void scrollToEnd(final RecyclerView rv, int n) {
        // Visits the current last position up to five times while the list has fewer than n items;
        // the count must then equal n exactly.
        for (int i = 0; i < 5 && rv.getAdapter().getItemCount() < n; i++) {
            row(rv, rv.getAdapter().getItemCount() - 1);
        }
        assertEquals(n, rv.getAdapter().getItemCount());
        row(rv, n - 1);
    }

    private static String footer(RecyclerView rv) {
        // The last adapter position is the footer row, whose loading_text shows its state.
        return ((TextView) row(rv, rv.getAdapter().getItemCount() - 1).findViewById(R.id.loading_text)).getText().toString();
    }

    private static HomeNewFragment home(MainActivity main) {
        // Returns null if no HomeNewFragment is attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeNewFragment) {
                return (HomeNewFragment) f;
            }
        }
        return null;
    }

    @Test
    public void homeTabShowsTheStandInsSectionsAndPagesTheNearbyFeed() {
        MainActivity main = start();
        // Lets one second of delayed main-looper work run before the screen's texts are collected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        List<String> shown = Ui.texts(main.getWindow().getDecorView());
        // The category strip is found by its first label, and the eight labels from there on are
        // checked, ending with 全部.
        int at = shown.indexOf("唱歌");
        assertEquals(Arrays.asList("唱歌", "电影", "游戏", "桌游", "健身", "跑步", "篮球", "全部"), shown.subList(at, at + 8));
        assertTrue(shown.contains("郑凯刚刚确定健身这笔订单已经成交"));
        assertTrue(shown.contains("赵一鸣发布了一条游戏单子并支付了诚意金，前去报名"));
        // After six more seconds, further notice texts are shown besides the first two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        assertTrue(Ui.texts(main.getWindow().getDecorView()).containsAll(Arrays.asList("刘欣怡刚刚更新了新的接单内容", "王思琪刚刚更新了TA的相册和视频集")));
        // The nearby strip shows six people with their distances, nearest first.
        assertEquals(Arrays.asList("林小雨", "2.9km", "王思琪", "3.1km", "赵一鸣", "5.2km", "周晓晓", "5.3km", "陈浩", "9.1km",
                "吴子涵", "9.9km"), Ui.texts(main.findViewById(R.id.rv_city)));
        List<String> six = Arrays.asList("林小雨", "王思琪", "陈浩", "赵一鸣", "刘欣怡", "周晓晓");
        assertEquals(six, names(main.findViewById(R.id.rv_like), 0, 6));
        assertEquals(six, names(main.findViewById(R.id.rv_hot), 0, 6));

        RecyclerView feed = main.findViewById(R.id.rv_home);
        // One header row, a first page of 10 people and a footer: 12 positions.
        assertEquals(1 + 10 + 1, feed.getAdapter().getItemCount());
        assertEquals(BY_DISTANCE.subList(0, 10), names(feed, 1, 11));
        List<String> first = Ui.texts(row(feed, 1));
        assertEquals(Arrays.asList("林小雨", "♀ 23", "颜值高", "温柔", "文艺"), first.subList(0, 5));
        // The sixth text is city, distance and a last part that is not fixed, so only its start is
        // compared.
        assertTrue(first.get(5).startsWith("杭州市 · 2.9km · "));
        // The second page adds the last two people: 1 + 12 + 1 = 14 positions.
        scrollToEnd(feed, 1 + 12 + 1);
        assertEquals(BY_DISTANCE.subList(10, 12), names(feed, 11, 13));
        assertEquals(END, footer(feed));

        // Scrolls back to the header before refreshing.
        row(feed, 0);
        // Renames user 1001 on the server for one refresh only, then restores the name so other
        // tests see the original; the feed keeps the name it loaded.
        server.state.person("1001").nickName = "林雨";
        home(main).onRefresh();
        settle();
        server.state.person("1001").nickName = "林小雨";
        // A refresh reloads page one in place of the list, giving 12 positions again rather than
        // 14 plus more.
        assertEquals(1 + 10 + 1, feed.getAdapter().getItemCount());
        assertEquals("林雨", names(feed, 1, 2).get(0));
        // The refresh spinner must be stopped once the reply has been applied.
        assertFalse(((SwipeRefreshLayout) main.findViewById(R.id.refresh)).isRefreshing());
    }

    /** Taps the top banner while it shows the given page. */
    private static void tapBanner(MainActivity main, int page) {
        // The banner's first child is the ViewPager holding its pages.
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner_top)).getChildAt(0);
        // false skips the scroll animation, so the page is current at once.
        pager.setCurrentItem(page, false);
        settle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The pager also holds pages off screen; only the child whose left edge matches the
            // pager's scroll offset is on screen, and only that one is clicked.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void homeTabTapsOpenThePersonTheBannerAndTheBookingBehindSignIn() {
        MainActivity main = start();
        tapBanner(main, 0);
        // Banner page 0 opens a person; page 1 opens a web page on the test server's host.
        assertEquals("1001", started(main, UserDetailActivity.class).getStringExtra("userId"));
        tapBanner(main, 1);
        assertEquals(server.url() + "img/banner-2.png", started(main, CommonWebActivity.class).getStringExtra("url"));
        ((View) Ui.find(main, "全部").getParent()).performClick();
        started(main, AllCategoryActivity.class);

        RecyclerView feed = main.findViewById(R.id.rv_home);
        // Row 1 is the nearest person, user 1001.
        row(feed, 1).performClick();
        assertEquals("1001", started(main, VideoShowActivity.class).getStringExtra("userId"));
        row(feed, 2).findViewById(R.id.tv_item_order).performClick();
        // While signed out, the order button starts nothing and shows a LoginDialog instead.
        assertNull(shadowOf(main).getNextStartedActivity());
        boolean asked = false;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            asked |= d instanceof LoginDialog && d.isShowing();
        }
        assertTrue(asked);
        signIn("1009");
        row(feed, 2).findViewById(R.id.tv_item_order).performClick();
        // Once signed in, the same tap opens the order screen for the person in that row, user
        // 1003.
        assertEquals("1003", started(main, OrderPrivateActivity.class).getStringExtra("userId"));
    }

    @Test
    public void moreOfLikesAndHotsPageTheirOwnLists() {
        // Signing in before start means the stored token is there from the app's first requests.
        signIn("1009");
        MainActivity main = start();
        main.findViewById(R.id.tv_more_like).performClick();
        LikesActivity likes = open(LikesActivity.class, main);
        assertEquals("猜你喜欢", ((TextView) likes.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = likes.findViewById(R.id.rv_like);
        // For user 1009 the likes list begins with user 1010.
        assertEquals("何美琳", names(list, 0, 1).get(0));
        row(list, 0).findViewById(R.id.tv_item_share).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof SharePopWindow);
        // Eleven people plus a footer: this list has no header row, unlike the feed.
        scrollToEnd(list, 11 + 1);
        assertEquals(END, footer(list));
        // Renames user 1010 for one refresh, then restores the name, as in the feed test.
        server.state.person("1010").nickName = "何美琳琳";
        likes.onRefresh();
        settle();
        server.state.person("1010").nickName = "何美琳";
        // The refresh reloads rather than appends, so the count stays at 12.
        assertEquals(11 + 1, list.getAdapter().getItemCount());
        assertEquals("何美琳琳", names(list, 0, 1).get(0));

        main.findViewById(R.id.tv_more_hot).performClick();
        HotsActivity hots = open(HotsActivity.class, main);
        assertEquals("人气最高", ((TextView) hots.findViewById(R.id.tv_title)).getText().toString());
        list = hots.findViewById(R.id.rv_like);
        assertEquals("林小雨", names(list, 0, 1).get(0));
    }

    @Test
    public void sameCityListsTheCitysPeopleOrTheNearbyOnesUnderTheNoDataHeader() {
        MainActivity main = start();
        main.findViewById(R.id.tv_more).performClick();
        SameCityActivity same = open(SameCityActivity.class, main);
        RecyclerView list = same.findViewById(R.id.rv_like);
        // For the device's own city the no-data header stays hidden and people are listed nearest
        // first.
        assertEquals(View.GONE, same.findViewById(R.id.ll_head).getVisibility());
        // Header, eight people and a footer.
        scrollToEnd(list, 1 + 8 + 1);
        assertEquals(BY_DISTANCE.subList(0, 8), names(list, 1, 9));
        assertEquals(END, footer(list));

        // The test server has nobody in this city id, so the screen shows its no-data text and
        // lists nearby people instead.
        Intent none = new Intent(main, SameCityActivity.class).putExtra("cityId", "440100");
        same = Robolectric.buildActivity(SameCityActivity.class, none).setup().get();
        settle();
        list = same.findViewById(R.id.rv_like);
        // Scrolling to position 0 makes the header row be laid out, so its text can be found.
        row(list, 0);
        assertTrue(Ui.texts(same.getWindow().getDecorView()).contains("您选择的城市目前还没有接单用户!"));
        assertEquals(BY_DISTANCE.subList(0, 3), names(list, 1, 4));
    }

    @Test
    public void cityPickerSortsCitiesJumpsByLetterAndHandsThePickToItsCaller() {
        MainActivity main = start();
        main.findViewById(R.id.tv_city).performClick();
        // The home tab opens the picker with fromType 2; after a pick, the picker starts
        // SameCityActivity itself and finishes.
        assertEquals(2, shadowOf(main).peekNextStartedActivity().getIntExtra("fromType", 0));
        SelectCityActivity pick = open(SelectCityActivity.class, main);
        ListView cities = pick.findViewById(R.id.city_list);
        List<String> all = new ArrayList<>();
        // Starts at 1, past the first adapter item, so that only city entries are read.
        for (int i = 1; i < cities.getAdapter().getCount(); i++) {
            all.add(((CityCompareInfo.DataBean.AllCityBean) cities.getAdapter().getItem(i)).getArea());
        }
        // Cities come sorted by the pinyin of their names.
        assertEquals(Arrays.asList("北京市", "广州市", "杭州市", "南京市", "宁波市", "上海市", "深圳市", "苏州市"), all);
        // The fetched city list is also cached in preferences under cityData.
        assertTrue(prefs().getStringValue("cityData", "").contains("宁波市"));
        assertEquals(Arrays.asList("杭州市", "上海市", "北京市", "深圳市"), Ui.texts(pick.findViewById(R.id.ftl_city)));

        View bar = pick.findViewById(R.id.city_loactionbar);
        // The letter bar is treated as 26 equal slots; 1.5/26 of its height is the middle of the
        // second slot, B.
        float y = bar.getHeight() * 1.5f / 26;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
        settle();
        // After the jump, the first visible row is the B section header followed by its first
        // city.
        assertEquals(Arrays.asList("B", "北京市"), Ui.texts(cities.getChildAt(0)));
        Ui.find(pick, "上海市").performClick();
        assertTrue(pick.isFinishing());
        SameCityActivity same = open(SameCityActivity.class, pick);
        assertEquals(Arrays.asList("郑凯", "何美琳"), names(same.findViewById(R.id.rv_like), 1, 3));

        Ui.find(main, "订单").performClick();
        main.findViewById(R.id.tv_order_city).performClick();
        Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
        pick = open(SelectCityActivity.class, main);
        // From the order tab the picker shows the stored mCity as the current location. The next
        // check shows that the earlier pick from the home tab did not overwrite it.
        assertEquals(prefs().getStringValue("mCity", ""), ((TextView) pick.findViewById(R.id.tv_location_name)).getText().toString());
        assertFalse(prefs().getStringValue("mCity", "").equals("上海市"));
        Ui.find(pick, "北京市").performClick();
        // From this caller the pick returns result code 200 and the picked city's id instead of
        // opening a list.
        assertEquals(200, shadowOf(pick).getResultCode());
        assertEquals("110100", shadowOf(pick).getResultIntent().getStringExtra("cityId"));
        // Hands the picker's result to the main activity by hand, since the two activities were
        // built separately.
        shadowOf(main).receiveResult(request, 200, shadowOf(pick).getResultIntent());
        assertEquals("北京市", ((TextView) main.findViewById(R.id.tv_order_city)).getText().toString());
    }

    @Test
    public void searchShowsHotPeopleFindsByTextAndKeepsFourNewestFirst() {
        MainActivity main = start();
        main.findViewById(R.id.ll_search).performClick();
        SearchActivity search = open(SearchActivity.class, main);
        RecyclerView hot = search.findViewById(R.id.rv_search_hot);
        // Eight hot people are shown; with no saved history, the history section stays hidden.
        assertEquals(8, hot.getAdapter().getItemCount());
        assertEquals(View.GONE, search.findViewById(R.id.ll_search_history).getVisibility());

        EditText et = search.findViewById(R.id.et_search);
        // Enter is dispatched to the focused field; with empty text it gives a toast and no result
        // list.
        shadowOf(search).setCurrentFocus(et);
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        settle();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, search.findViewById(R.id.rv_search_result).getVisibility());

        // Each tap on a hot person adds them to the history, newest first.
        for (int i = 0; i < 3; i++) {
            hot.getChildAt(i).performClick();
        }
        List<String> tapped = names(hot, 0, 3);
        assertEquals(Arrays.asList(tapped.get(2), tapped.get(1), tapped.get(0)), names(search.findViewById(R.id.rv_search_history), 0, 3));

        et.setText("美");
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        settle();
        RecyclerView result = search.findViewById(R.id.rv_search_result);
        // The search text matches one person, and that row shows the name and city.
        assertEquals(Arrays.asList("何美琳", "上海市"), Ui.texts(result));
        result.getChildAt(0).performClick();
        assertEquals("1010", started(search, UserDetailActivity.class).getStringExtra("userId"));
        et.setText("无此人");
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        settle();
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_search_no_result).getVisibility());

        main.findViewById(R.id.ll_search).performClick();
        search = open(SearchActivity.class, main);
        RecyclerView history = search.findViewById(R.id.rv_search_history);
        // The history is read back from storage by a new SearchActivity, with the searched text
        // now newest.
        assertEquals(Arrays.asList("何美琳", tapped.get(2), tapped.get(1), tapped.get(0)), names(history, 0, 4));
        hot = search.findViewById(R.id.rv_search_hot);
        // Skips hot entries equal to the searched name, so the next tap adds a new name instead of
        // moving an existing one to the front.
        int i = 3;
        while (names(hot, i, i + 1).get(0).equals("何美琳")) {
            i++;
        }
        hot.getChildAt(i).performClick();
        // The history holds four entries, so the new name pushes out the oldest tapped one.
        assertEquals(Arrays.asList(names(hot, i, i + 1).get(0), "何美琳", tapped.get(2), tapped.get(1)), names(history, 0, 4));
        Ui.find(search, "清除").performClick();
        assertEquals(View.GONE, search.findViewById(R.id.ll_search_history).getVisibility());
        // Clearing leaves searchHistory stored as an empty string.
        assertEquals("", prefs().getStringValue("searchHistory", ""));
    }

    @Test
    public void searchRefusedByTheServerEndsWithTheCodesMessage() throws Exception {
        // Every request gets 401 here. The screen opens with the toast for that code, and one
        // search must add exactly one more toast.
        refusing(401, () -> {
            SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
            settle();
            assertEquals("服务器异常", ShadowToast.getTextOfLatestToast());
            EditText et = search.findViewById(R.id.et_search);
            shadowOf(search).setCurrentFocus(et);
            et.setText("美");
            int before = ShadowToast.shownToastCount();
            et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
            Ui.waitFor(() -> ShadowToast.shownToastCount() == before + 1);
        });
    }

    /** Binds the holder of the row at a to the item at b: it shows b's skill icons only. */
    private static void rebind(RecyclerView rv, int a, int b) {
        // The icon count of row b is taken before the rebind, so the rebound holder must show
        // exactly that many icons, none left over from its earlier item.
        RecyclerView.ViewHolder holder = rv.getChildViewHolder(row(rv, a));
        int icons = ((ViewGroup) row(rv, b).findViewById(R.id.ll_skills)).getChildCount();
        rv.getAdapter().onBindViewHolder(holder, b);
        assertEquals(icons, ((ViewGroup) holder.itemView.findViewById(R.id.ll_skills)).getChildCount());
    }

    @Test
    public void listRowsRebindCleanlyAndARefreshThatFindsNobodyEmptiesLikesAndHots() {
        MainActivity main = start();
        main.findViewById(R.id.tv_more).performClick();
        rebind(open(SameCityActivity.class, main).findViewById(R.id.rv_like), 1, 2);
        main.findViewById(R.id.tv_more_like).performClick();
        LikesActivity likes = open(LikesActivity.class, main);
        main.findViewById(R.id.tv_more_hot).performClick();
        HotsActivity hots = open(HotsActivity.class, main);
        RecyclerView likeList = likes.findViewById(R.id.rv_like);
        RecyclerView hotList = hots.findViewById(R.id.rv_like);
        rebind(likeList, 0, 1);
        rebind(hotList, 0, 1);
        settle();
        // Empties the people list for one refresh of each screen and restores it in finally,
        // because the server state is shared with later tests.
        List<State.Person> all = new ArrayList<>(server.state.people);
        server.state.people.clear();
        try {
            likes.onRefresh();
            hots.onRefresh();
            settle();
        } finally {
            server.state.people.addAll(all);
        }
        // With nobody returned, both lists end up with no text at all, not even a footer.
        assertEquals(Arrays.asList(), Ui.texts(likeList));
        assertEquals(Arrays.asList(), Ui.texts(hotList));
    }

    @Test
    public void cityPickerIgnoresALetterTouchedBeforeTheCitiesArrive() {
        SelectCityActivity pick;
        // Builds the picker and touches letter B while holding the monitor of server.state;
        // afterwards the list must still fill with every city.
        synchronized (server.state) {
            pick = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            View bar = pick.findViewById(R.id.city_loactionbar);
            bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 1.5f / 26, 0));
        }
        settle();
        // One leading item plus the eight cities.
        assertEquals(1 + 8, ((ListView) pick.findViewById(R.id.city_list)).getAdapter().getCount());
    }

    @Test
    public void homeTabWithoutBannersThenARefreshThatFindsNobody() {
        // Banners are removed only while the app starts and are put back right after, so the home
        // screen is built without any.
        List<Map<String, String>> banners = new ArrayList<>(server.state.banners);
        server.state.banners.clear();
        MainActivity main = start();
        server.state.banners.addAll(banners);
        RecyclerView feed = main.findViewById(R.id.rv_home);
        assertEquals(1 + 10 + 1, feed.getAdapter().getItemCount());
        RecyclerView city = row(feed, 0).findViewById(R.id.rv_city);
        View first = row(feed, 1);
        List<State.Person> people = new ArrayList<>(server.state.people);
        List<State.Event> events = new ArrayList<>(server.state.events);
        server.state.people.clear();
        server.state.events.clear();
        home(main).onRefresh();
        settle();
        server.state.people.addAll(people);
        server.state.events.addAll(events);
        // With no people, the feed keeps only its header and footer.
        assertEquals(1 + 1, feed.getAdapter().getItemCount());
        // The row view from before the refresh must not start anything when tapped, while the
        // nearby strip's first entry still opens user 1001.
        first.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        city.getChildAt(0).performClick();
        assertEquals("1001", started(main, VideoShowActivity.class).getStringExtra("userId"));
    }
}
