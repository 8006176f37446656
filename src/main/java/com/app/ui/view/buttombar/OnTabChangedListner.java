/*
 * Receives the index of the tab the user tapped, which is also the index of its page.
 */
package com.app.ui.view.buttombar;

/**
 * Told which tab of {@link AlphaTabsIndicator} the user picked.
 */
public interface OnTabChangedListner {
    void onTabSelected(int tabNum);
}
