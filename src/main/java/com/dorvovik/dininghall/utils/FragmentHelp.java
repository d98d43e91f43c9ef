/*
 * Switches the visible fragment in one container. Each call hides the previous fragment and shows
 * or adds the new one in a single committed transaction, then records the new one in
 * currentFragment.
 */
package com.dorvovik.dininghall.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Shows one fragment at a time in a container; the others are hidden, not removed.
 */
public class FragmentHelp {
    private FragmentManager fm;
    private Fragment currentFragment;

    public FragmentHelp(FragmentManager fm) {
        this.fm = fm;
    }

    public void add(Fragment fragment, int containerId, String tag) {
        FragmentTransaction ft = fm.beginTransaction();
        // Passing the current fragment again skips the hide, so it is only shown again.
        if (currentFragment != null) {
            if (currentFragment != fragment) {
                ft.hide(currentFragment);
            }
        } else {
            // after recreation the manager may have restored a visible fragment of another tab
            for (Fragment f : fm.getFragments()) {
                if (f != fragment && f.getId() == containerId) {
                    ft.hide(f);
                }
            }
        }
        // isAdded decides between show and add, so each fragment is added to the manager once and
        // only shown afterwards.
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(containerId, fragment, tag);
        }
        ft.commit();
        currentFragment = fragment;
    }

    public void setCurrentFragment(String tag, Fragment fragment) {
        // Lets a restored screen name the visible fragment, so the next add hides it directly
        // instead of scanning the manager.
        currentFragment = fragment;
    }
}
