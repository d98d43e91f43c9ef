/*
 * Shows the user's invite records in a paged list and builds a shareable invite image. init lays
 * out the share layout, sets up the list and its load-more footer, then asks netMethod for page 1.
 * Replies come back through showSuccess or showError, keyed by request code. Tapping share
 * requests an invite link, and its URL is drawn as a QR code into codeIv. After a short delay the
 * whole scroll view is captured as a bitmap and offered in a dialog for WeChat or QQ sharing. The
 * page counter is shared by onLoadMore, showSuccess and showError, and the progress dialog opened
 * before a request is closed at the end of showSuccess.
 */
package com.dorvovik.dininghall.activity.mine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.dorvovik.dininghall.Presenter.Prestener;
import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.adapter.mine.ShareRecordAdapter;
import com.dorvovik.dininghall.base.BaseActivity;
import com.dorvovik.dininghall.bean.ShareBean;
import com.dorvovik.dininghall.bean.mine.InviteRecordBean;
import com.dorvovik.dininghall.dialog.ShareInfoDialog;
import com.dorvovik.dininghall.net.ConfigConstant;
import com.dorvovik.dininghall.net.NetMethod;
import com.dorvovik.dininghall.third.qqshare.share.TencentShare;
import com.dorvovik.dininghall.third.wechatshare.WechatShare;
import com.dorvovik.dininghall.utils.ButtonUtils;
import com.dorvovik.dininghall.utils.GsonUtil;
import com.dorvovik.dininghall.utils.ImageUtils;
import com.dorvovik.dininghall.utils.QRCodeUtil;
import com.dorvovik.dininghall.utils.StatusBarUtil;
import com.dorvovik.dininghall.utils.UtilsDialog;

/**
 * 邀请好友
 */
public class ShareFriendActivity extends BaseActivity implements OnLoadMoreListener {

    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.codeIv)
    ImageView codeIv;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.no_result_ll) LinearLayout no_result_ll;
    /**
     * Handles both requests made here; their replies arrive in showSuccess or showError under
     * MINE_GETINVITERECORD or MINE_GETINVITElINK.
     */
    @Prestener
    NetMethod netMethod;

    /**
     * Next record page to request, starting at 1. onLoadMore raises it before asking, showError
     * lowers it again when the records request fails, and showSuccess treats 1 as a fresh list.
     */
    private int page = 1;
    private ShareRecordAdapter shareRecordAdapter;
    private ShareInfoDialog shareInfoDialog;
    /**
     * Stays null until the first QQ share saves the image to a file; from then on it holds that
     * file's name.
     */
    private String photoName;//图片名称
    /**
     * Last capture of the scroll view. It is rebuilt on every successful invite-link reply and
     * read by the share dialog's click handlers at click time.
     */
    private Bitmap shareBitmap;
    private ShareBean shareBean;

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBar(this, false, Color.TRANSPARENT, false);
        titleTv.setText("邀请记录");
        initSharePic(scrollView);
        initRefresh();
        initRec();
        // The progress dialog stays up until showSuccess closes it after the first page arrives.
        UtilsDialog.showDialog(this);
        netMethod.getInviteRecord(page);
    }

    private void initRec() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; showSuccess fills it once records arrive.
        shareRecordAdapter = new ShareRecordAdapter(this,null,R.layout.item_sharerecord);
        recyclerView.setAdapter(shareRecordAdapter);

    }

    private void initRefresh() {
        refresh.setOnLoadMoreListener(this);
        // Only pull-up-to-load-more is used; pull-down refresh is turned off, so page 1 is
        // requested only from init.
        refresh.setEnableRefresh(false);
        refresh.setRefreshFooter(new ClassicsFooter(this));
    }

    /**
     * Runs measure and layout by hand at full screen width, reusing whatever height the view has
     * already measured, and turns on its drawing cache.
     */
    private void initSharePic(View scrollView) {
        scrollView.setDrawingCacheEnabled(true);
        scrollView.measure(View.MeasureSpec.makeMeasureSpec(QMUIDisplayHelper.getScreenWidth(this), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(scrollView.getMeasuredHeight(), View.MeasureSpec.EXACTLY));
        scrollView.layout(0, 0, QMUIDisplayHelper.getScreenWidth(this), scrollView.getMeasuredHeight());
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_share;
    }

    @OnClick({R.id.backIv, R.id.backRl, R.id.shareTv})
    public void onViewClicked(View view) {
        // Taps on the same view within 1000 ms of the previous tap are dropped, so a quick double
        // tap on share does not fire two link requests.
        if (ButtonUtils.isFastDoubleClick(view.getId(),1000L))
        {
            return;
        }
        switch (view.getId()) {
            case R.id.backIv:
            case R.id.backRl:
                finish();
                break;
            case R.id.shareTv:
            {
                // The link reply in showSuccess builds the QR code and the share image, and it
                // closes this dialog too.
                UtilsDialog.showDialog(this);
                netMethod.getInviteLink(0,"0");
            }
                break;
        }
    }

    /**
     * Writes shareBitmap to a file only while photoName is null. The name is the current time in
     * milliseconds plus .png, and every later call reuses that name without saving again.
     */
    private void savePhoto() {
        if (photoName == null) {
            //生成一个名字
            photoName = System.currentTimeMillis() + ".png";
            ImageUtils.saveBitmapFile(this, shareBitmap, photoName);
        }
    }

    /**
     * 获取 scrollview的截图
     */
    public Bitmap getBitmapByView(ScrollView scrollView) {
        // The height is the sum of the children's laid-out heights rather than the scroll view's
        // own height, so content scrolled out of sight is included in the capture.
        int h = 0;
        Bitmap bitmap = null;
        // 获取ScrollView实际高度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
                Bitmap.Config.ARGB_8888);
        // Drawing the scroll view onto a canvas backed by the full-height bitmap paints all of its
        // content, not just the visible window.
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);// 将ScrollView中的内容画到自定义的canvas上
        return bitmap;
    }


    @Override
    public void showSuccess(Object data, int code) {
        super.showSuccess(data, code);
        // Both requests end here; whichever case runs, the progress dialog is closed after the
        // switch.
        switch (code)
        {
            case ConfigConstant.Mine.MINE_GETINVITERECORD:
            {
                InviteRecordBean recordBean = GsonUtil.GsonToBean(data.toString(),InviteRecordBean.class);
                // If the reply, its data or its list is missing, the list is left as it was, but
                // the load-more state below is still updated.
                if (recordBean!=null&&recordBean.getData()!=null&&recordBean.getData().getList()!=null)
                {
                    // On page 1, an empty list swaps the list for the no-result view; otherwise
                    // the rows replace the adapter's data. Later pages go to setAllDatas instead.
                    if (page == 1) {
                        if (recordBean.getData().getList().size() == 0)
                        {
                            no_result_ll.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }else {
                            no_result_ll.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            shareRecordAdapter.setDatas(recordBean.getData().getList());
                        }
                    } else {
                        shareRecordAdapter.setAllDatas(recordBean.getData().getList());
                    }
                    shareRecordAdapter.notifyDataSetChanged();
                }
                // Load-more stays on until the adapter holds at least the reported total. For
                // example, with a total of 12, the footer turns off once getDatas holds 12 items,
                // while 10 items keep it on. A missing reply leaves it on.
                if (recordBean!=null&&recordBean.getData()!=null&&shareRecordAdapter!=null&&shareRecordAdapter.getDatas()!=null&&shareRecordAdapter.getDatas().size() >= recordBean.getData().getTotal())
                {
                    refresh.setEnableLoadMore(false);
                }else {
                    refresh.setEnableLoadMore(true);
                }
                // Called for every records reply, even one that could not be parsed, so the footer
                // does not keep spinning.
                refresh.finishLoadMore();
            }
            break;
            case ConfigConstant.Mine.MINE_GETINVITElINK:
            {
                shareBean = GsonUtil.GsonToBean(data.toString(),ShareBean.class);
                if (shareBean!=null&&shareBean.getData()!=null)
                {
                    // The app's head image is passed to the QR generator as the logo, together
                    // with the jump URL from the reply.
                    Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_head);
                    Bitmap QRcod = QRCodeUtil.createQRCodeBitmap(shareBean.getData().getJumpUrl(),
                            214, 214, "UTF-8", "H", "0", Color.BLACK, Color.WHITE, logoBitmap, 0.2F);
                    codeIv.setImageBitmap(QRcod);
                    // The 50 ms delay gives codeIv a pass to draw the new bitmap before the scroll
                    // view is captured. The handler is created on the main thread, so the capture
                    // runs there too. A screen left in the meantime shows nothing.
                    new Handler().postDelayed(()->{
                        if (isFinishing()) {
                            return;
                        }
                        shareBitmap = getBitmapByView(scrollView);
                        if (shareBitmap == null) {
                            return;
                        }
                        // A new dialog is built on every link reply. Its handler reads shareBitmap
                        // when clicked, so it shares the latest capture.
                        shareInfoDialog = new ShareInfoDialog(this, v -> {
                            switch (v.getId()) {
                                case R.id.friendLl:
                                    try {
                                        if (shareBitmap == null) {
                                            return;
                                        }
                                        // The two WeChat branches differ only in the first
                                        // WXsharePic argument; both hand over the bitmap directly.
                                        new WechatShare(this).WXsharePic(true, shareBitmap, photoName);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case R.id.friendQuanLl:
                                    try {
                                        if (shareBitmap == null) {
                                            return;
                                        }
                                        new WechatShare(this).WXsharePic(false, shareBitmap, photoName);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case R.id.qqLl:
                                    try {
                                        if (shareBitmap == null) {
                                            return;
                                        }
                                        // QQ sharing takes a file name rather than a bitmap, so
                                        // the image is saved first; if the name is still empty
                                        // after saving, the share stops.
                                        savePhoto();
                                        if (TextUtils.isEmpty(photoName)) {
                                            return;
                                        }
                                        new TencentShare(ShareFriendActivity.this).qqShareImg(photoName);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                            }

                        });
                        shareInfoDialog.setData("图片分享");
                        shareInfoDialog.showDialog();
                    },50);
                }
            }
            break;
        }
        UtilsDialog.hintDialog();
    }

    /**
     * Stops the load-more footer after a failed request. A failed page of records steps page back,
     * so the next load-more asks for the same page again.
     */
    @Override
    public void showError(int errType, String msg, int code) {
        super.showError(errType, msg, code);
        if (code == ConfigConstant.Mine.MINE_GETINVITERECORD) {
            page--;
        }
        refresh.finishLoadMore();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Raises page before the request, so showSuccess sees a page above 1 and hands the rows to
        // setAllDatas; a failure lowers it again in showError.
        page++;
        netMethod.getInviteRecord(page);
    }
}
