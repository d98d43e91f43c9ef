/*
 * Checks a set of runtime permissions and asks the system only for those not yet granted. Both
 * public overloads build the missing list through the shared helper. They return true at once when
 * that list is empty. Otherwise they start a request and return false, and the caller must wait
 * for onRequestPermissionsResult with the same requestCode.
 */
package com.dorvovik.dininghall.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * true when every permission is granted; otherwise the missing ones are requested and false is
 * returned, the answer arriving in onRequestPermissionsResult with requestCode.
 */
public class PermissionUtils {

    public static boolean checkPermissionArray(Context context, String[] permissions, int requestCode) {
        String[] missing = missing(context, permissions);
        if (missing.length == 0) {
            return true;
        }
        // A context that is not an Activity gets no request at all, so the caller sees false and
        // no result callback ever arrives.
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, missing, requestCode);
        }
        return false;
    }

    /**
     * Asks through the fragment so that its own onRequestPermissionsResult is called.
     */
    public static boolean checkPermissionArray(Fragment fragment, String[] permissions, int requestCode) {
        String[] missing = missing(fragment.getContext(), permissions);
        if (missing.length == 0) {
            return true;
        }
        fragment.requestPermissions(missing, requestCode);
        return false;
    }

    /**
     * Keeps the input order; an empty or fully granted array gives a zero-length array.
     */
    private static String[] missing(Context context, String[] permissions) {
        List<String> list = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                list.add(permission);
            }
        }
        return list.toArray(new String[0]);
    }
}
