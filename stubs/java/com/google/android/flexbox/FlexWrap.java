// Stand-in for Flexbox 1.0.x (com.google.android:flexbox) FlexWrap; only the members the app uses.
package com.google.android.flexbox;

public @interface FlexWrap {
    int WRAP = 1;
}
