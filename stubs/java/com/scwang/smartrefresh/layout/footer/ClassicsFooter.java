// Stand-in for SmartRefreshLayout 1.1.x ClassicsFooter; only the members the app calls (the layout just stores it).
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.View;

public class ClassicsFooter extends View {
    public ClassicsFooter(Context context) {
        super(context);
    }
}
