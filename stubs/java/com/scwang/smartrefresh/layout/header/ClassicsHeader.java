// Stand-in for SmartRefreshLayout 1.1.x ClassicsHeader; only the members the app calls (the layout just stores it).
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.View;

public class ClassicsHeader extends View {
    public ClassicsHeader(Context context) {
        super(context);
    }
}
