/*
 * Drives a person's screens under Robolectric against the stub server state inherited from
 * AppTest. Each test signs in, edits the server state, opens an activity with an id extra, taps
 * views, and then checks both what the screen shows and what the server recorded. Navigation is
 * checked through the Intent a screen started and its extras; some targets are then built from
 * that Intent to check their first state. Every tap first re-enables ButterKnife's shared debounce
 * flag, so several taps can run without the main looper turning.
 */
package com.dravovan.timerenting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dravovan.timerenting.ui.activity.home.ComplainsActivity;
import com.dravovan.timerenting.ui.activity.home.EvaluateActivity;
import com.dravovan.timerenting.ui.activity.home.UserDetailActivity;
import com.dravovan.timerenting.ui.activity.home.VideoShowActivity;
import com.dravovan.timerenting.ui.activity.image.DetailAlbumBigActivity;
import com.dravovan.timerenting.ui.activity.order.OrderPrivateActivity;
import com.dravovan.timerenting.ui.activity.video.VideoPlayActivity;
import com.dravovan.timerenting.ui.view.LoginDialog;
import com.tencent.rtmp.TXLivePlayer;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

import cn.sharesdk.onekeyshare.OnekeyShare;
import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A person's pages: profile, photos, videos, video show, follow, block, report, evaluate. */
public class PersonTest extends AppTest {

    /**
     * Puts the id under the given extra key and runs the activity through setup (create, start,
     * resume), so its views exist on return; data fetched from the server may still be arriving,
     * which callers wait for.
     */
    private static <T extends Activity> T open(Class<T> type, String key, String uid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra(key, uid);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The Intent the activity started last, checked to target the given screen. */
    private static Intent next(Activity from, Class<?> to) {
        // getNextStartedActivity consumes the launch it returns, so successive calls see
        // successive launches; if nothing was started the result is null and the next line fails
        // with a NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static UserDetailActivity profile(String uid) {
        UserDetailActivity page = open(UserDetailActivity.class, "userId", uid);
        // Returns only once rv_videos is in the hierarchy, so the callers' checks on the loaded
        // profile run after it appears.
        Ui.waitFor(() -> page.findViewById(R.id.rv_videos) != null);
        return page;
    }

    /** A person's tap; ButterKnife drops a tap until the main looper runs the re-enable it posts. */
    private static void tap(View view) {
        // The flag is static and shared by every debouncing listener, so setting it by reflection
        // lets this tap through even if an earlier tap cleared it; the field is found by name and
        // breaks if the library renames it.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        view.performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int resId(View v) {
        // Resource id the view's background drawable was built from, used to tell a plain
        // indicator dot from the focused one.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    @Test
    public void profileShowsInfoPhotosAndVideos() {
        signIn("1008");
        State.Person lin = server.state.person("1001");
        // Adds photos 4 through 9, six in all, to the server's record of person 1001 before the
        // profile is opened, so the page loads them.
        for (int i = 4; i <= 9; i++) {
            State.Media photo = new State.Media();
            photo.url = "img/p1001-" + i + ".png";
            lin.photos.add(photo);
        }
        UserDetailActivity page = profile("1001");
        assertEquals("林小雨", text(page, R.id.tv_title));
        assertEquals("♀ 23", text(page, R.id.tv_detail_age));
        // The distance depends on the device position, so only its shape is checked: the city, the
        // separator, digits with one decimal, then km.
        assertTrue(text(page, R.id.tv_detail_city).matches("杭州市 · \\d+\\.\\dkm"));
        // Ui.texts gathers the texts under the decor view and contains needs an exact match, so
        // each tag with a count, such as "准时守约 3", must appear as label and count joined by one
        // space.
        List<String> shown = Ui.texts(page.getWindow().getDecorView());
        for (String s : new String[]{"资料", "视频", "唱歌", "逛街", "颜值高", "文艺", "准时守约 3", "热情大方 2",
                "ID：1001\n签名：周末一起看电影吧", "年龄：23岁\n身高：165cm\n三围：86/62/88cm"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }

        // nine photos: two pages of the pager, two dots, the second lit on the second page
        LinearLayout dots = page.findViewById(R.id.ll_indicators);
        assertEquals(2, dots.getChildCount());
        ((ViewPager) page.findViewById(R.id.vp_photo)).setCurrentItem(1);
        assertEquals(R.drawable.ic_page_indicator, resId(dots.getChildAt(0)));
        assertEquals(R.drawable.ic_page_indicator_focused, resId(dots.getChildAt(1)));
        RecyclerView photos = page.findViewById(R.id.rv_photos);
        assertEquals(8, photos.getAdapter().getItemCount());
        // Taps the third photo (index 2); the album gets index 2 and shows the 1-based position,
        // giving "3/8".
        tap(photos.getChildAt(2));
        Intent big = next(page, DetailAlbumBigActivity.class);
        assertEquals(2, big.getIntExtra("image_index", -1));
        DetailAlbumBigActivity album = Robolectric.buildActivity(DetailAlbumBigActivity.class, big).setup().get();
        assertEquals("3/8", text(album, R.id.tv_title));

        // videos: the approved auth video first with its badge, opening the video show; others play
        RecyclerView videos = page.findViewById(R.id.rv_videos);
        // Three videos are listed; only the first row shows the verify badge, and tapping it leads
        // to the video show, not the player.
        assertEquals(3, videos.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, videos.getChildAt(0).findViewById(R.id.tv_item_verify).getVisibility());
        assertEquals(View.GONE, videos.getChildAt(1).findViewById(R.id.tv_item_verify).getVisibility());
        tap(videos.getChildAt(0));
        assertEquals("1001", next(page, VideoShowActivity.class).getStringExtra("userId"));
        tap(videos.getChildAt(1));
        Intent play = next(page, VideoPlayActivity.class);
        // The player is then built from the launched Intent and its private field mLivePlayer is
        // read by name, so renaming that field breaks this test.
        assertEquals(2, play.getIntExtra("fromType", 0));
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, play).setup().get();
        TXLivePlayer live = ReflectionHelpers.getField(player, "mLivePlayer");
        assertTrue(live.getPlayUrl().endsWith("video/v1001-1.mp4") && live.isPlaying());
    }

    @Test
    public void profileFollowsBooksEvaluatesReportsAndBlocks() {
        // An empty token means signed out, so the follow tap opens a LoginDialog instead of
        // sending a request; the same page is reused after signing in.
        prefs().putStringValue("token", "");
        UserDetailActivity page = profile("1002");
        tap(Ui.find(page, "+关注"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);

        signIn("1008");
        tap(Ui.find(page, "+关注"));
        // Waits for the follow button to hide before checking that the server recorded the follow.
        Ui.waitFor(() -> page.findViewById(R.id.tv_detail_focus).getVisibility() == View.GONE);
        assertTrue(server.state.following("1008").contains("1002"));
        tap(Ui.find(page, "预约TA"));
        assertEquals("1002", next(page, OrderPrivateActivity.class).getStringExtra("userId"));
        tap(Ui.find(page, "评价"));
        assertEquals("1002", next(page, EvaluateActivity.class).getStringExtra("uid"));

        // The menu is taken as the latest popup of the application; the complaint item must leave
        // it usable for the block item, and blocking must end with it dismissed.
        tap(Ui.find(page, "更多"));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(menu.getContentView().findViewById(R.id.tv_tousu));
        assertEquals("1002", next(page, ComplainsActivity.class).getStringExtra("userId"));
        tap(menu.getContentView().findViewById(R.id.tv_defriend));
        Ui.waitFor(() -> "拉黑成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.state.blacklist("1008").contains("1002"));
        assertFalse(menu.isShowing());
    }

    @Test
    public void videoShowPlaysFollowsUnfollowsSharesAndBooks() {
        signIn("1008");
        VideoShowActivity show = open(VideoShowActivity.class, "userId", "1003");
        Ui.waitFor(() -> "王思琪".equals(text(show, R.id.tv_name)));
        TXLivePlayer live = ReflectionHelpers.getField(show, "mLivePlayer");
        assertTrue(live.getPlayUrl().endsWith("video/a1003.mp4") && live.isPlaying());
        View video = show.findViewById(R.id.video_view);
        // Each tap on the video toggles playback: the first pauses and shows iv_pause, the second
        // plays again.
        tap(video);
        assertFalse(live.isPlaying());
        assertEquals(View.VISIBLE, show.findViewById(R.id.iv_pause).getVisibility());
        tap(video);
        assertTrue(live.isPlaying());

        tap(show.findViewById(R.id.civ_head));
        assertEquals("1003", next(show, UserDetailActivity.class).getStringExtra("userId"));

        ImageView attention = show.findViewById(R.id.iv_attention);
        tap(attention);
        Ui.waitFor(() -> "已关注".equals(text(show, R.id.tv_attention)));
        assertTrue(server.state.following("1008").contains("1003"));
        assertEquals(R.mipmap.icon_fresh_attentioned, shadowOf(attention.getDrawable()).getCreatedFromResId());
        // Unfollowing asks for confirmation; only the dialog's ok view sends the request, after
        // which the label and icon return to the follow state.
        tap(attention);
        Dialog confirm = ShadowDialog.getLatestDialog();
        tap(confirm.findViewById(R.id.tv_dialog_ok));
        Ui.waitFor(() -> "关注".equals(text(show, R.id.tv_attention)));
        assertFalse(server.state.following("1008").contains("1003"));
        assertEquals(R.mipmap.icon_fresh_attention, shadowOf(attention.getDrawable()).getCreatedFromResId());

        tap(show.findViewById(R.id.iv_share));
        // OnekeyShare.last holds the share built most recently, read here for its url and title.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_wechat));
        assertTrue(OnekeyShare.last.url.endsWith("1003"));
        assertEquals("王思琪的个人主页", OnekeyShare.last.title);
        tap(Ui.find(show, "立即预约"));
        assertEquals("1003", next(show, OrderPrivateActivity.class).getStringExtra("userId"));
    }

    @Test
    public void videoShowOfAPersonWithoutVideoStillFollows() {
        signIn("1008");
        // Clearing the person's videos leaves nothing to play, so the tap on the video view must
        // not start playback while the follow still goes through.
        server.state.person("1012").videos.clear();
        VideoShowActivity show = open(VideoShowActivity.class, "userId", "1012");
        Ui.waitFor(() -> "高雅".equals(text(show, R.id.tv_name)));
        TXLivePlayer live = ReflectionHelpers.getField(show, "mLivePlayer");
        tap(show.findViewById(R.id.video_view));
        assertFalse(live.isPlaying());
        tap(show.findViewById(R.id.iv_attention));
        Ui.waitFor(() -> "已关注".equals(text(show, R.id.tv_attention)));
        assertTrue(server.state.following("1008").contains("1012"));
    }

    @Test
    public void complainSendsTheChosenReasonAndText() {
        signIn("1008");
        ComplainsActivity complain = open(ComplainsActivity.class, "userId", "1004");
        RecyclerView reasons = complain.findViewById(R.id.rv_content);
        // Six reasons are listed; the tap below goes to the label's parent view, the row, rather
        // than to the label itself.
        assertEquals(6, reasons.getAdapter().getItemCount());
        tap((View) Ui.find(complain, "欺诈骗钱").getParent());
        ((EditText) complain.findViewById(R.id.et_content)).setText("  收了钱不来 ");
        tap(Ui.find(complain, "提交"));
        Ui.waitFor(() -> complain.isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The last complaint the server stored is checked: target uid, sender 1008, the chosen
        // reason's id and the trimmed content.
        Map<String, String> sent = server.state.complaints.get(server.state.complaints.size() - 1);
        assertEquals("1004", sent.get("uid"));
        assertEquals("1008", sent.get("from"));
        assertEquals("3", sent.get("complainId"));
        assertEquals("收了钱不来", sent.get("content"));
    }

    @Test
    public void evaluationCountsOnThePersonsInfo() {
        signIn("1008");
        EvaluateActivity evaluate = open(EvaluateActivity.class, "uid", "1005");
        // Waits for six evaluation tags to load before choosing one.
        Ui.waitFor(() -> ((RecyclerView) evaluate.findViewById(R.id.rv_evaluate)).getAdapter().getItemCount() == 6);
        tap((View) Ui.find(evaluate, "聊得来").getParent());
        tap(Ui.find(evaluate, "提交"));
        Ui.waitFor(() -> evaluate.isFinishing());
        UserDetailActivity page = profile("1005");
        // After the evaluation is submitted, a fresh profile of 1005 must show that tag with a
        // count of 1.
        assertTrue(Ui.texts(page.getWindow().getDecorView()).contains("聊得来 1"));
    }

    @Test
    public void videoShowIgnoresFollowAndShareTappedBeforeItsDataArrive() {
        signIn("1008");
        final VideoShowActivity show;
        // Opens the page and taps follow and share while holding the lock on server.state, so the
        // page's data is meant to be still pending; once the name loads, no follow may have been
        // recorded.
        synchronized (server.state) {
            show = open(VideoShowActivity.class, "userId", "1003");
            tap(show.findViewById(R.id.iv_attention));
            tap(show.findViewById(R.id.iv_share));
        }
        Ui.waitFor(() -> "王思琪".equals(text(show, R.id.tv_name)));
        assertFalse(server.state.following("1008").contains("1003"));
    }

    @Test
    public void videoCoversSizeByTheirLastPartsAndThePageOutlivesARotation() {
        List<State.Media> videos = server.state.person("1001").videos;
        String first = videos.get(0).cover, second = videos.get(1).cover;
        // Before the page loads, the first cover name ends in two numbers and the second in plain
        // words; both are restored once the list appears.
        videos.get(0).cover = "img/user_1001/v1001a_720_1280.png";
        videos.get(1).cover = "img/summer_beach_clip.png";
        ActivityController<UserDetailActivity> controller = Robolectric.buildActivity(UserDetailActivity.class,
                new Intent().putExtra("userId", "1001")).setup();
        Ui.waitFor(() -> controller.get().findViewById(R.id.rv_videos) != null);
        videos.get(0).cover = first;
        videos.get(1).cover = second;
        RecyclerView list = controller.get().findViewById(R.id.rv_videos);
        ViewGroup.LayoutParams auth = list.getChildAt(0).findViewById(R.id.rl_video).getLayoutParams();
        ViewGroup.LayoutParams tall = list.getChildAt(1).findViewById(R.id.rl_video).getLayoutParams();
        list.scrollToPosition(2);
        // The third row may not be laid out right after scrolling, so the holder at position 2 is
        // waited for before reading its size.
        Ui.waitFor(() -> list.findViewHolderForAdapterPosition(2) != null);
        ViewGroup.LayoutParams odd = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rl_video).getLayoutParams();
        // The first two rows must get the same height and the third row a square frame.
        assertEquals(auth.height, tall.height);
        assertEquals(odd.width, odd.height);
        // recreate replaces the activity, and controller.get() then returns the new instance,
        // which must load the profile again.
        controller.recreate();
        Ui.waitFor(() -> "林小雨".equals(text(controller.get(), R.id.tv_title)));
    }
}
