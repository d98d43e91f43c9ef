// Stand-in for the JPush SDK (cn.jiguang.sdk:jpush) JPushInterface; only the members the app calls. There is no
// push service behind it: init does nothing and setAliasAndTags reports success (code 0) on the main thread.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public class JPushInterface {
    public static void init(Context context) {
    }

    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(0, alias, tags));
    }
}
