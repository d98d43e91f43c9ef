// Stand-in for FlycoTabLayout (com.flyco.tablayout:FlycoTabLayout_Lib) OnTabSelectListener; only the members the app calls.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
