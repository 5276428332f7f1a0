/*
 * Drives MainActivity under Robolectric against the server state inherited from AppTest. One test
 * puts a newer version under the "official" key of latestVersion and checks the dialog shown on
 * start. The other walks the bottom tabs and the 关于我们 entry to AboutUsActivity and back.
 */
package com.dravovan.timerenting;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.dravovan.timerenting.ui.activity.MainActivity;
import com.dravovan.timerenting.ui.activity.mine.AboutUsActivity;
import com.dravovan.timerenting.ui.fragment.main.HomeNewFragment;
import com.dravovan.timerenting.ui.fragment.main.MessageFragment;
import com.dravovan.timerenting.ui.fragment.main.MineFragment;
import com.dravovan.timerenting.ui.fragment.main.OrderFragment;
import com.dravovan.timerenting.ui.view.CommonDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

    /**
     * Returns the first visible fragment, or null when none is visible. Tabs are told apart by
     * visibility rather than presence, because a fragment can stay added while hidden.
     */
    private static Fragment shown(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void aNewerVersionOfTheChannelIsToldOnStart() {
        server.state.latestVersion.get("official").put("versionName", "1.1.0");
        server.state.latestVersion.get("official").put("note", "新增微信号");
        Robolectric.buildActivity(MainActivity.class).setup();
        // A one-element array lets the lambda record the dialog it finds, since lambdas only
        // capture effectively final locals.
        final Dialog[] told = new Dialog[1];
        Ui.waitFor(() -> {
            // If several CommonDialogs are still showing, the last one in the shown list wins.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof CommonDialog && d.isShowing()) {
                    told[0] = d;
                }
            }
            return told[0] != null;
        });
        // The version name and the note are joined by a newline into one text, which sits between
        // the title and the button label.
        assertEquals(Arrays.asList("发现新版本", "1.1.0\n新增微信号", "知道了"), Ui.texts(told[0].getWindow().getDecorView()));
    }

    @Test
    public void startsOnTabsAndMineOpensAboutUs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shown(main) instanceof HomeNewFragment);
        // tabs and titles are parallel arrays: tapping titles[i] must leave a fragment of class
        // tabs[i] visible.
        Class<?>[] tabs = {OrderFragment.class, MessageFragment.class, MineFragment.class};
        String[] titles = {"订单", "消息", "我的"};
        for (int i = 0; i < tabs.length; i++) {
            Ui.find(main, titles[i]).performClick();
            assertTrue(tabs[i].isInstance(shown(main)));
        }

        Ui.find(main, "关于我们").performClick();
        // Robolectric only records the started intent, so the target is built from that intent and
        // receives its extras.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<AboutUsActivity> about = Robolectric.buildActivity(AboutUsActivity.class, next).setup();
        assertEquals("关于我们", ((TextView) about.get().findViewById(R.id.tv_title)).getText().toString());
        // Tapping the left title icon must put the screen into finishing.
        about.get().findViewById(R.id.iv_left).performClick();
        assertTrue(about.get().isFinishing());
    }
}
