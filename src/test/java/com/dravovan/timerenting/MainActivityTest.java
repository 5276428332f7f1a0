package com.dravovan.timerenting;

import android.content.Intent;
import android.widget.TextView;

import com.dravovan.timerenting.ui.activity.MainActivity;
import com.dravovan.timerenting.ui.activity.mine.AboutUsActivity;
import com.dravovan.timerenting.ui.fragment.main.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnTabsAndMineOpensAboutUs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(Ui.find(main, "我的").performClick());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof MineFragment);

        Ui.find(main, "关于我们").performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<AboutUsActivity> about = Robolectric.buildActivity(AboutUsActivity.class, next).setup();
        assertEquals("关于我们", ((TextView) about.get().findViewById(R.id.tv_title)).getText().toString());
        about.get().findViewById(R.id.iv_left).performClick();
        assertTrue(about.get().isFinishing());
    }
}
