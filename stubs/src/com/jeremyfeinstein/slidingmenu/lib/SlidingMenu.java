/*
 * Stand-in for the SlidingMenu library's menu, which no package registry serves: it keeps the
 * settings the app makes and places the menu view beside the content when toggled. The real
 * library's drag gestures, animation, fade and shadow are not drawn.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.view.View;
import android.view.ViewGroup;

public class SlidingMenu {
    private final View menu;
    private int behindWidth = -1;
    private int behindOffset;

    /**
     * This stub takes the menu view and hides it at once. The library's SlidingMenu is built from
     * a Context and gets its menu later.
     */
    public SlidingMenu(View menu) {
        this.menu = menu;
        menu.setVisibility(View.GONE);
    }

    public void setFadeDegree(float degree) {
    }

    public void setShadowDrawable(int resId) {
    }

    public void setBehindOffset(int offset) {
        behindOffset = offset;
        behindWidth = -1;
    }

    public void setBehindWidth(int width) {
        behindWidth = width;
    }

    /** Shows the menu when it is hidden and hides it when it shows. */
    public void toggle() {
        int width = behindWidth >= 0 ? behindWidth
                : menu.getResources().getDisplayMetrics().widthPixels - behindOffset;
        ViewGroup.LayoutParams params = menu.getLayoutParams();
        params.width = width;
        menu.setLayoutParams(params);
        menu.setVisibility(isMenuShowing() ? View.GONE : View.VISIBLE);
    }

    public boolean isMenuShowing() {
        return menu.getVisibility() == View.VISIBLE;
    }
}
