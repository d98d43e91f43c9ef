// Stand-in for SmartRefreshLayout 1.1.x OnRefreshLoadMoreListener; only the members the app calls.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
