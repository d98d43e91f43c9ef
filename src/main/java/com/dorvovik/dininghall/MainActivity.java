/*
 * Main screen that hosts four tab fragments (home, order, free, mine) and drives the startup
 * checks. init requests the app version, wires a one-shot location listener, restores or creates
 * the tab fragments and selects a tab. showDialog then starts a chain: first-run consent, then
 * phone-state, storage and camera permissions, then the location service and location permission,
 * and finally a location lookup whose result or cached shop id goes to HomeFragment. Each step
 * that must ask the user resumes in onRequestPermissionsResult under its own request code. Version
 * replies arrive in showSuccess, and a downloaded update arrives as an event that leads to
 * installApk.
 */
package com.dorvovik.dininghall;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvovik.dininghall.Presenter.Prestener;
import com.dorvovik.dininghall.activity.home.PayResultActivity;
import com.dorvovik.dininghall.base.BaseActivity;
import com.dorvovik.dininghall.dialog.NoticeDialog;
import com.dorvovik.dininghall.dialog.ShowInfoDialog;
import com.dorvovik.dininghall.dialog.YingYongBaoDialog;
import com.dorvovik.dininghall.fragment.free.FreeFragment;
import com.dorvovik.dininghall.fragment.home.HomeFragment;
import com.dorvovik.dininghall.fragment.mine.MineFragment;
import com.dorvovik.dininghall.fragment.order.OrderFragment;
import com.dorvovik.dininghall.net.ConfigConstant;
import com.dorvovik.dininghall.net.NetMethod;
import com.dorvovik.dininghall.utils.FragmentHelp;
import com.dorvovik.dininghall.utils.GsonUtil;
import com.dorvovik.dininghall.utils.LocationUtils;
import com.dorvovik.dininghall.utils.PermissionUtils;
import com.dorvovik.dininghall.utils.StatusBarUtil;
import com.dorvovik.dininghall.utils.TimeUtils;
import com.dorvovik.dininghall.utils.ToastUtils;
import com.dorvovik.dininghall.version.NewAppBean;
import com.dorvovik.dininghall.version.UpdataBean;
import com.dorvovik.dininghall.version.UpdateManager;

import java.io.File;
import java.util.Arrays;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {
    @Prestener
    NetMethod netMethod;
    /**
     * Becomes true once the first location callback has been handled, so later callbacks neither
     * update HomeFragment again nor show the dialog again. It is cleared only when the user agrees
     * to retry the permission request.
     */
    private boolean isLocationSuccess = false;

    /**
     * 选中图片id数组
     */
    private int[] selectIds = {R.drawable.img_home_selected, R.drawable.img_order_selected, R.drawable.img_free_selected, R.drawable.img_mine_selected};
    /**
     * 默认图片id数组
     */
    private int[] defaultIds = {R.drawable.img_home_normal, R.drawable.img_order_normal, R.drawable.img_free_normal, R.drawable.img_mine_normal};
    /**
     * 默认字体颜色
     */
    private int defaultColor = Color.parseColor("#555555");
    /**
     * 选中字体颜色
     */
    private int selectColor = Color.parseColor("#fe4534");
    private FragmentHelp fh;

    /**
     * Holds the "isFirst" flag that decides whether the first-run dialog is shown.
     */
    private SharedPreferences sp;
    /**
     * Holds "time", today's date stamped after a successful location. getLocaton also reads an
     * "id" from it and passes it to HomeFragment.
     */
    private SharedPreferences spLocation;


    private TextView currentSelectTextView;
    private ImageView currentSelectImageView;


    /**
     * One fragment per tab, indexed 0 home, 1 order, 2 free, 3 mine. This order must match
     * selectIds, defaultIds and the positions used in switchFragment.
     */
    private Fragment[] fragments = new Fragment[4];
    //记录上次被选中的位置
    private int oldId;
    /**
     * Resource id of the selected tab container, saved across recreation. A value of 0 means none
     * was saved, so init falls back to the home tab.
     */
    private int viewId = 0;
    @BindView(R.id.content)
    FrameLayout content;
    @BindView(R.id.iv_home)
    ImageView ivHome;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.iv_order)
    ImageView ivOrder;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.iv_free)
    ImageView ivFree;
    @BindView(R.id.tv_free)
    TextView tvFree;
    @BindView(R.id.iv_user)
    ImageView ivUser;
    @BindView(R.id.tv_user)
    TextView tvUser;
    /**
     * Requested with code 16, the first step of the permission chain.
     */
    private String[] permissionArray = new String[]{"android.permission.READ_PHONE_STATE"};
    /**
     * Requested with code 4096, the second step of the chain.
     */
    private String[] permissionArray1 = new String[]{"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Requested with code 32, both from location() and from every retry.
     */
    private String[] permissionsLocation = new String[]{"android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION"};

    /**
     * Requested with code 256, the last permission before the location step.
     */
    private String[] permissionArray2 = new String[]{"android.permission.CAMERA"};


    /**
     * Returns true when either the GPS or the network provider is on; one of them is enough for
     * the chain to go on to the location permission.
     */
    private boolean isLocServiceEnable(Context context) {
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gps || network;

    }


    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBar(this, false, Color.TRANSPARENT, true);
        // Starts the version check; the reply arrives in showSuccess with what equal to
        // ConfigConstant.Home.HOME_VERSION.
        netMethod.getVersion();
        sp = getSharedPreferences("isFirst", Context.MODE_PRIVATE);
        spLocation = getSharedPreferences("spLocation", Context.MODE_PRIVATE);
        LocationUtils.getInstance().initLocation(this);
        // The first successful fix, while the home fragment exists, is passed to HomeFragment and
        // today's date is stored in "time". getLocaton can then skip a new lookup later the same
        // day.
        LocationUtils.getInstance().setOnAddressListener((errorCode, longitude, latitude, address, isSuccess) -> {
            if (!isLocationSuccess && fragments != null && fragments[0] != null && isSuccess) {
                ((HomeFragment) fragments[0]).setAddressInfo(longitude, latitude, isSuccess);
                isLocationSuccess = true;
                spLocation.edit().putString("time", TimeUtils.fromatDate(System.currentTimeMillis(), "yyyy-MM-dd")).commit();
            } else {
                if (!isLocationSuccess) {
                    isLocationSuccess = true;
                    ShowInfoDialog dialog = new ShowInfoDialog(this, "系统定位服务已关闭", view -> {
                        if (view.getId() == R.id.OkTv) {
                            // For error code 12 the user is sent to this app's system settings
                            // page. The result comes back in onActivityResult under 10000, which
                            // rechecks the service and the permission.
                            if (errorCode == 12) {
                                Uri packageURI = Uri.parse("package:" + getPackageName());
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                startActivityForResult(intent, 10000);
                            } else {
                                // Clearing the flag lets the next callback be handled again after
                                // the permission request with code 32.
                                isLocationSuccess=false;
                                PermissionUtils.checkPermissionArray(this, permissionsLocation, 32);
                            }

                        }
                    });
                    dialog.setCancelInfo("取消");
                    dialog.setSubmitInfo("去开启");
                    dialog.setDes("请打开定位服务，以便我们为您推荐附近的食堂");
                    dialog.show();

                }

            }

        });

        // Restores the last selected tab so that recreation keeps the user's choice.
        if (savedInstanceState != null) {
            viewId = savedInstanceState.getInt("viewId");
        }
        fh = new FragmentHelp(getSupportFragmentManager());
        if (savedInstanceState == null) {
            fragments[0] = new HomeFragment();
            fragments[1] = new OrderFragment();
            fragments[2] = new FreeFragment();
            fragments[3] = new MineFragment();

        } else {
            // After recreation the FragmentManager may already hold the tab fragments under these
            // tags. Reusing them avoids adding a second copy; a new instance is made only when a
            // tag is missing.
            fragments[0] = getSupportFragmentManager().findFragmentByTag("home") == null ? new HomeFragment() : getSupportFragmentManager().findFragmentByTag("home");
            fragments[1] = getSupportFragmentManager().findFragmentByTag("order") == null ? new OrderFragment() : getSupportFragmentManager().findFragmentByTag("order");
            fragments[2] = getSupportFragmentManager().findFragmentByTag("free") == null ? new FreeFragment() : getSupportFragmentManager().findFragmentByTag("free");
            fragments[3] = getSupportFragmentManager().findFragmentByTag("mine") == null ? new MineFragment() : getSupportFragmentManager().findFragmentByTag("mine");
        }

        // switchFragment resets the current views to their default look before highlighting the
        // new ones, so these must point at a real tab before the first call.
        currentSelectTextView = tvHome;
        currentSelectImageView = ivHome;

        if (viewId == 0) {
            switchFragment(R.id.ll_home);
            fh.setCurrentFragment("home", fragments[0]);
        } else {
            switchFragment(viewId);
            // switchFragment returns the tag and sets oldId to the new position, so
            // fragments[oldId] here is the fragment of the restored tab.
            fh.setCurrentFragment(switchFragment(viewId), fragments[oldId]);
        }
        // Starts the consent and permission chain.
        showDialog();
        Log.i("MainActivity",""+getIntent().getStringExtra("addressNotice"));
        // getStringExtra yields null when the extra is absent, and "" + null is the text "null".
        // Together the two checks skip the notice when no address was passed.
        if (!TextUtils.isEmpty("" + getIntent().getStringExtra("addressNotice")) && !"null".equals("" + getIntent().getStringExtra("addressNotice"))) {
            /**
             * 跳转地址轮播弹窗
             */
            Intent intent=new Intent(this, NoticeDialog.class);
            Bundle bundle=new Bundle();
            bundle.putString("address",""+getIntent().getStringExtra("addressNotice"));
            intent.putExtras(bundle);
            startActivity(intent);




        }


    }

    /**
     * Checks the three permission groups in order, each with its own request code. A call that
     * returns false stops here, and the chain resumes in onRequestPermissionsResult for that code,
     * where the remaining groups are checked.
     */
    private void permission() {
        if (PermissionUtils.checkPermissionArray(this, permissionArray, 16)) {
            if (PermissionUtils.checkPermissionArray(this, permissionArray1, 4096)) {
                if (PermissionUtils.checkPermissionArray(this, permissionArray2, 256)) {
                    location();
                }

            }
        }

    }

    /**
     * With no location provider on, the dialog offers a single button, and pressing it finishes
     * the activity. Otherwise the location permission is checked with code 32 before a lookup.
     */
    private void location() {
        if (isLocServiceEnable(this)) {
           if(PermissionUtils.checkPermissionArray(this,permissionsLocation,32)) {
               getLocaton();
           }
        } else {
            ShowInfoDialog dialog = new ShowInfoDialog(this, "系统定位服务已关闭", view -> {
                if (view.getId() == R.id.OkTv) {
                    finish();

                }
            });
            dialog.setDes("请打开定位服务，以便我们为您推荐附近的食堂");
            dialog.setCancelVis(false);
            dialog.setSubmitInfo("我知道了");
            dialog.show();


        }


    }

    /**
     * Uses a once-per-day cache: if "time" equals today's date and a non-zero "id" is stored,
     * HomeFragment loads that shop directly without locating. Example: "time" holds today and "id"
     * is 5, so getShopInfo(5) is called. If "time" holds an earlier day, it is cleared and a fresh
     * location starts, and a success stores today again.
     */
    private void getLocaton() {
        if (!TextUtils.isEmpty(spLocation.getString("time", ""))) {
            if ((TimeUtils.fromatDate(System.currentTimeMillis(), "yyyy-MM-dd")).equals(spLocation.getString("time", ""))) {

                if (spLocation.getInt("id", 0) != 0) {
                    Log.i("位置", "1111111111111111111111");
                    if (fragments != null && fragments[0] != null) {
                        ((HomeFragment) fragments[0]).getShopInfo(spLocation.getInt("id", 0));


                        }


                } else {

                    Log.i("位置", "2222222222222");
                    // Clearing the stamp makes later calls also start a fresh location until a
                    // success stores the date again.
                    spLocation.edit().putString("time", "").commit();
                    LocationUtils.getInstance().startLocation();

                }
            } else {
                Log.i("位置", "333333333333333333");

                spLocation.edit().putString("time", "").commit();
                LocationUtils.getInstance().startLocation();
            }
        } else {
            Log.i("位置", "4444444444444444444444");
            LocationUtils.getInstance().startLocation();
        }


    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("viewId", viewId);
    }

    /**
     * Bound to the four tab containers; each click selects that tab.
     */
    @OnClick({R.id.ll_home, R.id.ll_order, R.id.ll_free, R.id.ll_user})
    public void onViewClicked(View view) {
        switchFragment(view.getId());
    }

    /**
     * Maps a tab container id to its position, tag and icon and label views, then adds or shows
     * that fragment in the content frame. It restores the previous tab's icon and label to their
     * defaults and highlights the new one. Example: going from home to free gives position 2;
     * ivHome gets defaultIds[0], ivFree gets selectIds[2], and oldId becomes 2. Callers pass one
     * of the four tab ids, and the returned tag names the shown fragment.
     */
    public String switchFragment(int viewId) {
        this.viewId = viewId;
        String tags = null;
        int position = 0;
        ImageView newSelectIv = null;
        TextView newSelectTextView = null;
        switch (viewId) {
            case R.id.ll_home:
                position = 0;
                tags = "home";
                newSelectIv = ivHome;
                newSelectTextView = tvHome;
                break;
            case R.id.ll_order:
                position = 1;
                tags = "order";
                newSelectIv = ivOrder;
                newSelectTextView = tvOrder;
                break;
            case R.id.ll_free:
                position = 2;
                tags = "free";
                newSelectIv = ivFree;
                newSelectTextView = tvFree;
                break;
            case R.id.ll_user:
                position = 3;
                tags = "mine";
                newSelectIv = ivUser;
                newSelectTextView = tvUser;
                break;
        }
        fh.add(fragments[position], R.id.content, tags);
        // oldId still holds the previous position here, so it may only be updated after the old
        // icon has been reset.
        currentSelectImageView.setImageResource(defaultIds[oldId]);
        currentSelectTextView.setTextColor(defaultColor);

        newSelectTextView.setTextColor(selectColor);
        newSelectIv.setImageResource(selectIds[position]);

        oldId = position;

        currentSelectImageView = newSelectIv;
        currentSelectTextView = newSelectTextView;
        return tags;
    }
    /**
     * On first run the dialog decides. Cancel finishes the activity; accept stores isFirst as
     * false so the dialog is not shown again, then starts the permission chain. Later runs go
     * straight to the chain.
     */
    private  void showDialog(){
        if (sp.getBoolean("isFirst", true)) {

            YingYongBaoDialog     dialog = new YingYongBaoDialog(this, view -> {
                if (view.getId() == R.id.cancelTv) {
                    finish();
                } else if (view.getId() == R.id.OkTv) {
                    sp.edit().putBoolean("isFirst", false).commit();

                    permission();

                }
            });
            dialog.showDialog();

        } else {
           permission();
        }
    }









    /**
     * Continues the startup chain after a permission prompt: code 16 moves on to storage, 4096 to
     * camera, 256 to the location step, and 32 to the lookup itself. For 16, 4096 and 256, a
     * denial only shows a toast, worded by whether the system would still show a rationale, and
     * the chain still tries the next step.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {
            case 16:
                if (PermissionUtils.checkPermissionArray(this, permissionArray1, 4096)) {
                    if (PermissionUtils.checkPermissionArray(this, permissionArray2, 256)) {
                        location();
                    }

                }
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissionArray[0])) {
                        ToastUtils.showShortToast(MainActivity.this, "权限被拒绝");
                    } else {
                        ToastUtils.showShortToast(MainActivity.this, "请前往设置界面打开相应权限");
                    }
                }
                break;
            case 4096:
                if (PermissionUtils.checkPermissionArray(this, permissionArray2, 256)) {
                    location();
                }
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissionArray1[0]) || ActivityCompat.shouldShowRequestPermissionRationale(this, permissionArray1[1])) {
                        ToastUtils.showShortToast(MainActivity.this, "权限被拒绝");
                    } else {
                        ToastUtils.showShortToast(MainActivity.this, "请前往设置界面打开相应权限");
                    }
                }
                break;

            case 32:
                Log.i("位置", "-----------------" + grantResults.length);

                // An empty result array leaves this case without action.
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        // While a rationale may still be shown, the dialog's confirm button asks
                        // again with the same code. Otherwise the user is sent to this app's
                        // settings page, and the result comes back under 10000.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsLocation[0]) || ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsLocation[1])) {
                            ShowInfoDialog dialog = new ShowInfoDialog(this, "系统定位服务已关闭", view -> {
                                if (view.getId() == R.id.OkTv) {
                                    PermissionUtils.checkPermissionArray(MainActivity.this, permissionsLocation, 32);
                                }
                            });
                            dialog.setCancelInfo("取消");
                            dialog.setSubmitInfo("去开启");
                            dialog.setDes("请打开定位服务，以便我们为您推荐附近的食堂");
                            dialog.show();


                        } else {
                            Uri packageURI = Uri.parse("package:" + getPackageName());
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            startActivityForResult(intent, 10000);
                        }
                    } else {
                        getLocaton();
                    }

                }

                break;
            case 256:
                // The location step runs whether or not the camera was granted.
                location();
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissionArray2[0])) {
                        ToastUtils.showShortToast(MainActivity.this, "权限被拒绝");
                    } else {
                        ToastUtils.showShortToast(MainActivity.this, "请前往设置界面打开相应权限");
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }

    }

    /**
     * Code 10000 marks a return from the app settings page opened for location. The service and
     * permission are checked again; if the service is still off, the only choice closes the
     * activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10000:

                if (isLocServiceEnable(this)) {
                    if(PermissionUtils.checkPermissionArray(this,permissionsLocation,32)) {
                        getLocaton();
                    }
                } else {
                    ShowInfoDialog dialog = new ShowInfoDialog(this, "系统定位服务已关闭", view -> {
                        if (view.getId() == R.id.OkTv) {
                            finish();

                        }
                    });
                    dialog.setDes("请打开定位服务，以便我们为您推荐附近的食堂");
                    dialog.setCancelVis(false);
                    dialog.setSubmitInfo("我知道了");
                    dialog.show();


                }
                break;

            default:
                break;

        }

    }


    /**
     * Delivered on the main thread through EventBus; any posted non-null PayResultActivity brings
     * the user back to the home tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void home(PayResultActivity activity) {
        if (activity != null) {
            switchFragment(R.id.ll_home);

        }
    }





    private File apkfile;

    /**
     * Receives the downloaded update file through an event, keeps it in apkfile and hands it to
     * installApk.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(UpdataBean updataBean) {
        apkfile = updataBean.getApkfile();
        installApk(apkfile);
    }


    /**
     * 安装apk
     */
    private void installApk(File file) {
        // Installation goes ahead only for an archive that passes isOwnPackageArchive.
        if (!isOwnPackageArchive(file)) {
            return;
        }
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //判断是否是AndroidN以及更高的版本
        Uri apkUri;
        // From Android N on, the file is shared through the FileProvider whose authority is the
        // package name plus ".fileprovider"; this authority must match the provider declared for
        // the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            apkUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From Android O on, installing needs the user's permission. Without it, the
                // settings page opens with request code 1 and this call ends without installing.
                if (!getPackageManager().canRequestPackageInstalls()) {
                    startInstallPermissionSettingActivity();
                    return;
                }
            }
        } else {
            apkUri = Uri.fromFile(file);
        }
        installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        startActivity(installIntent);
    }

    /**
     * 校验安装包的包名和签名与当前应用一致
     */
    private boolean isOwnPackageArchive(File file) {
        // A missing file, an archive that cannot be parsed, or either side lacking signatures all
        // give false.
        if (file == null || !file.exists()) {
            return false;
        }
        PackageManager pm = getPackageManager();
        try {
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            // Both the package name and the signature arrays must match; Arrays.equals compares
            // element by element, so count and order must agree as well.
            return getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityForResult(intent, 1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void showSuccess(Object response, int what) {
        super.showSuccess(response, what);

        if (what == ConfigConstant.Home.HOME_VERSION) {
            NewAppBean newAppBean = GsonUtil.GsonToBean(response.toString(), NewAppBean.class);
            if (newAppBean != null && newAppBean.getData() != null) {
                if (newAppBean != null && newAppBean.getData() != null && newAppBean.getData().isIsUp() && newAppBean.getData().getVersionInfo() != null && !TextUtils.isEmpty(newAppBean.getData().getVersionInfo().getLinkUrl())) {
                    ShowInfoDialog dialog = new ShowInfoDialog(this, "版本更新", view -> {
                        if (view.getId() == R.id.OkTv) {
                            if (newAppBean.getData().getVersionInfo() != null && !TextUtils.isEmpty(newAppBean.getData().getVersionInfo().getLinkUrl())) {
                                UpdateManager updateManager = new UpdateManager(this);
                                updateManager.setCancel(false);
                                updateManager.showDownloadDialog(newAppBean.getData().getVersionInfo().getLinkUrl());

                            }

                        }
                    });
                    dialog.setDes(newAppBean.getData().getVersionInfo().getTips());
                    dialog.setSubmitInfo("立即更新");
                    if (newAppBean.getData().getVersionInfo() != null) {
                        if (newAppBean.getData().getVersionInfo().getIsForce() == 1) {
                            dialog.setCancelVis(false);
                        } else {
                            dialog.setCancelInfo("暂不更新");

                        }
                    }
                    dialog.show();


                }
            }

        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location client set up in init.
        LocationUtils.getInstance().destroyLocation();
    }
}
