/*
 * Hosts three order tabs in a ViewPager paired with a sliding tab strip. Each tab is an
 * OredrChildenFragment built from one entry of mTitles. init creates the pages, gives them to
 * MyPagerAdapter on the child fragment manager, links the tab strip to the pager and starts on the
 * first tab. onTabSelect moves the pager to the tab the strip reports.
 */
package com.dorvovik.dininghall.fragment.order;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.base.BaseFragment;
import com.dorvovik.dininghall.dialog.LoginDialog;
import com.dorvovik.dininghall.utils.SPUtils;
import com.dorvovik.dininghall.utils.StatusBarUtil;
import com.dorvovik.dininghall.view.SlidingTabLayout;

import java.util.ArrayList;

public class OrderFragment extends BaseFragment implements OnTabSelectListener {

    private Context context;


    //顶部导航栏
    @BindView(R.id.titleTv)
    TextView titleTv;

    @BindView(R.id.backIv)
    ImageView backIv;
    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private MyPagerAdapter mAdapter;
    private boolean isAddLayout = false;

    /**
     * Holds the pages in tab order. The adapter reads this list and mTitles by the same position,
     * so the list must not hold more entries than mTitles or getPageTitle runs past the array.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private final String[] mTitles = {
            "全部", "待取餐", "待支付"
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBar(getActivity(), false, Color.TRANSPARENT, false);
        titleTv.setText("订单");
        backIv.setVisibility(View.GONE);
        // There is one page per title, so adding a tab needs a new entry in mTitles plus a
        // matching case in OredrChildenFragment.initData.
        for (String title : mTitles) {
            mFragments.add(OredrChildenFragment.getInstance(title));
        }
        // The child fragment manager is used because the pages live inside this fragment.
        mAdapter = new MyPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(mAdapter);
        tablayout.setViewPager(viewPager);
        tablayout.setOnTabSelectListener(this);
        // With three pages, a limit of 3 keeps every page alive, so switching tabs does not
        // rebuild a list or repeat its request.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(0);


    }

    private void init() {
        if (!SPUtils.get(context, "isLogin", false)) {//未登录
            new LoginDialog(context).show();
        } else {//已登录
            if (!isAddLayout) {
                for (String title : mTitles) {
                    mFragments.add(OredrChildenFragment.getInstance(title));
                }
                mAdapter = new MyPagerAdapter(getChildFragmentManager());
                viewPager.setAdapter(mAdapter);
                tablayout.setViewPager(viewPager);
                tablayout.setOnTabSelectListener(this);
                viewPager.setOffscreenPageLimit(3);
                viewPager.setCurrentItem(0);
                isAddLayout = true;
            }
        }
    }

    @Override
    public void onTabSelect(int position) {
        // Positions 0 to 2 each select the same pager page, and any other position is ignored.
        switch (position) {
            case 0:
                viewPager.setCurrentItem(0);
                break;
            case 1:
                viewPager.setCurrentItem(1);
                break;
            case 2:
                viewPager.setCurrentItem(2);
                break;
        }
    }

    @Override
    public void onTabReselect(int position) {
    }


    /**
     * FragmentPagerAdapter calls getItem only when its manager holds no fragment for a position.
     * After the system restores this fragment, the restored pages are shown and new entries in
     * mFragments may go unused.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            return mFragments.get(position);
        }


    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

}
