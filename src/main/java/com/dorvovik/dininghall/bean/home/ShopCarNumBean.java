/*
 * Immutable pair of num and sid, fixed by the constructor and read through getNum and getSid.
 */
package com.dorvovik.dininghall.bean.home;

public class ShopCarNumBean {
    private int num;
    private int sid;

    public ShopCarNumBean(int num, int sid) {
        this.num = num;
        this.sid = sid;
    }

    public int getNum() {
        return num;
    }

    public int getSid() {
        return sid;
    }
}
