// Stand-in for the JPush SDK (cn.jiguang.sdk:jpush) TagAliasCallback; only the members the app calls.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
