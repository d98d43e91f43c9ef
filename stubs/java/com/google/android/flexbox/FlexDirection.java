// Stand-in for Flexbox 1.0.x (com.google.android:flexbox) FlexDirection; only the members the app uses.
package com.google.android.flexbox;

public @interface FlexDirection {
    int ROW = 0;
}
