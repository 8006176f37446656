/*
 * Starts the app from its launcher entry and checks that it passes, in order, through the guide,
 * the splash and the main screen. It then checks that the main screen's bottom tab bar holds four
 * tabs.
 */
package com.app;

import android.app.Activity;

import com.app.ad.SplashActivity;
import com.app.ui.activity.guide.DingdangGuideActivity;
import com.app.ui.activity.main.MainAppActivity;
import com.app.ui.view.buttombar.AlphaTabsIndicator;
import com.balenc.nc.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class StartTest extends AppTest {

    @Test
    public void launcherReachesHomeWithItsTabs() throws Exception {
        List<Class<?>> screens = new ArrayList<>();
        // Each activity the launch brings up is recorded by its class, so the list comparison
        // below also checks the order of the screens.
        Activity main = startFromLauncher(a -> screens.add(a.getClass()));
        assertEquals(List.of(DingdangGuideActivity.class, SplashActivity.class, MainAppActivity.class), screens);
        assertEquals(4, ((AlphaTabsIndicator) main.findViewById(R.id.alphaIndicator)).getChildCount());
    }
}
