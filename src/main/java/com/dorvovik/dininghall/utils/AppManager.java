/*
 * Keeps every activity passed to addActivity in one static list, so code elsewhere can finish all
 * open instances of a given class.
 */
package com.dorvovik.dininghall.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stack of activities that later screens may close by class.
 */
public class AppManager {
    /**
     * The list is static, so it is shared by every caller regardless of the instance. In this
     * class, entries leave it only through finishSingleActivityByClass.
     */
    private static final List<Activity> activityStack = new ArrayList<>();
    private static AppManager instance;

    public static AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * Finishes and removes every stacked activity of cls, duplicates included.
     */
    public static void finishSingleActivityByClass(Class<?> cls) {
        Iterator<Activity> it = activityStack.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            if (activity.getClass().equals(cls)) {
                // Removing through the iterator lets the list shrink during the loop without a
                // ConcurrentModificationException.
                it.remove();
                activity.finish();
            }
        }
    }
}
