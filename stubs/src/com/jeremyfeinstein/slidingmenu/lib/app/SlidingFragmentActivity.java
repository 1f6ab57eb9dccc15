/*
 * Stand-in for the SlidingMenu library's activity, which no package registry serves: a support-v4
 * FragmentActivity whose behind view, the side menu, lies over the left of the content and shows
 * or hides on toggle().
 */
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends FragmentActivity {
    private SlidingMenu slidingMenu;

    public void setBehindContentView(int layoutResID) {
        View menu = getLayoutInflater().inflate(layoutResID, null);
        addContentView(menu, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        slidingMenu = new SlidingMenu(menu);
    }

    /**
     * This is null until setBehindContentView runs, so toggle() fails before then. The library
     * creates its menu in onCreate.
     */
    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    public void toggle() {
        slidingMenu.toggle();
    }
}
