/*
 * Builds request parameters for each server endpoint, hands them to BaseModel, and routes replies
 * back to the attached view under a ConfigConstant tag. Each endpoint method fills an HttpMap and
 * passes a relative path and a tag to getPostNetData. uploadImg and downLoad use BaseModel's
 * upload and downFile instead. Replies reach a ModelCallback: on success the raw string goes to
 * showSuccess, while the overridden error() logs through super and then calls showError. The view
 * is looked up with getView() when the reply arrives, not when the request is made.
 */
package com.dorvovik.dininghall.net;

import android.util.Log;

import com.dorvovik.dininghall.MyApplication;
import com.dorvovik.dininghall.Presenter.BaseModel;
import com.dorvovik.dininghall.Presenter.BasePresenter;
import com.dorvovik.dininghall.Presenter.IBaseView;

public class NetMethod extends BasePresenter {

    /**
     * BaseModel built on the application context; every request in this class goes through it.
     */
    private BaseModel model;


    /**
     * The model is built from the application context rather than from the view passed in.
     */
    public NetMethod(IBaseView iBaseView) {
        super(iBaseView);
        model = new BaseModel(MyApplication.getApplication());
    }

    /**
     * Sends map to path as a POST through BaseModel and reports the outcome under tag.
     * ModelCallback.success inspects the body first. If the body mentions code and BaseBean's
     * getCode() is 0, or does not mention code at all, the raw string reaches showSuccess. A
     * nonzero code calls error with the server's code and message, and an unparseable body calls
     * error with 100.
     */
    public void getPostNetData(String path, HttpMap map, final int tag) {
        if (model != null) {
            model.getDataForNet(path, map, HttpRequestPresenter.POST, new ModelCallback<String>() {
                @Override
                public void onSuccess(String entity) {
                    // When getView() returns null the reply is dropped; nothing is kept for a view
                    // attached later.
                    if (getView() != null)
                        getView().showSuccess(entity, tag);
                }

                @Override
                public void error(int errorCode, String msg) {
                    // super.error only writes a log line; the view is told on the next line.
                    super.error(errorCode, msg);
                    if (getView() != null)
                        getView().showError(errorCode, msg, tag);
                }
            });
        } else {
            Log.i("错误", "空指针");
        }
    }
    public void uploadImg(String filePath, HttpMap map, final int tag) {
        // Always uses the fixed path UploadAPI/FileUpload. The reply is handled exactly as in
        // getPostNetData.
        model.upload("UploadAPI/FileUpload", filePath, map, new ModelCallback<String>() {
            @Override
            public void onSuccess(String entity) {
                if (getView() != null)
                    getView().showSuccess(entity, tag);
            }

            @Override
            public void error(int errorCode, String msg) {
                super.error(errorCode, msg);
                if (getView() != null)
                    getView().showError(errorCode, msg, tag);
            }
        });
    }

    /**
     * tag comes first here, unlike the other senders. fileDir, fileName and requestId pass
     * unchanged to BaseModel.downFile.
     */
    public void downLoad(final int tag, String url, String fileDir, String fileName, String requestId) {
        model.downFile(url, fileDir, fileName, requestId, new ModelCallback<String>() {
            @Override
            public void onSuccess(String entity) {
                if (getView() != null)
                    getView().showSuccess(entity, tag);
            }

            @Override
            public void error(int errorCode, String msg) {
                super.error(errorCode, msg);
                if (getView() != null)
                    getView().showError(errorCode, msg, tag);
            }
        });
    }

    /****
     *      上传图片
     */
    public void upImg(String imgPath, int type) {
        // filetype carries the caller's type. The reply arrives under Login.UPLOAD_PIC for every
        // type.
        HttpMap map = new HttpMap();
        map.put("filetype", type);
        uploadImg(imgPath, map, ConfigConstant.Login.UPLOAD_PIC);
    }


    /****
     *       发送验证码
     */
    public void sendCode(String mobile) {
        HttpMap map = new HttpMap();
        map.put("Mobile", mobile);
        // Tag 1 here equals HOME_GETDHBYLOCATION and MINE_GETFEEDBACKTYPE, so a view that also
        // handles those sees the same tag for different replies.
        getPostNetData("Users/SendCode", map, ConfigConstant.Login.SEND_CODE);
    }


    /****
     *      获取版本信息
     */
    public void getVersion() {
        HttpMap map = new HttpMap();
        // The parameter map is empty, as it is in getBanner, getHotWords, getMsgCount and
        // getFeedBackType.
        getPostNetData("Users/Version", map, ConfigConstant.Home.HOME_VERSION);
    }



    /***
     *       登录
     *
     * @param mobile
     * @param code
     */
    public void login(String mobile, String code) {
        HttpMap map = new HttpMap();
        // HttpMap iterates these as Code then Mobile, whatever the order of the puts.
        map.put("Mobile", mobile);
        map.put("Code", code);
        getPostNetData("Users/UserLogin", map, ConfigConstant.Login.PHONELOGIN);
    }


    /****
     *        获取当前位置餐厅列表
     * @param lon  经度
     * @param lat   纬度
     */
    public void getDHByLocation(double lon, double lat) {
        HttpMap map = new HttpMap();
        // Coordinates are boxed as Double. lon goes under longitude and lat under latitude, so
        // swapping the arguments swaps the location sent.
        map.put("longitude", lon);
        map.put("latitude", lat);
        getPostNetData("Users/GetDHByLocation", map, ConfigConstant.Home.HOME_GETDHBYLOCATION);
    }


    /***
     *       查询商家
     * @param buildingID  餐厅id
     * @param MerchantName  品牌名称
     */
    public void findMerchants(int buildingID, String MerchantName) {
        HttpMap map = new HttpMap();
        map.put("buildingID", buildingID);
        // MerchantName is put as given; a null name is stored as a null value, which TreeMap
        // permits.
        map.put("MerchantName", MerchantName);
        getPostNetData("Users/FindMerchants", map, ConfigConstant.Home.HOME_FINDMERCHANTS);
    }


    /****
     *      获取轮播图
     */
    public void getBanner() {
        HttpMap map = new HttpMap();
        getPostNetData("Users/GetBanner", map, ConfigConstant.Home.HOME_GETBANNER);
    }


    /****
     *       获取优惠券弹窗
     */
    public void getCouponsPopups(int buildingId) {
        HttpMap map = new HttpMap();
        // Lower-camel buildingId here, while dealWithConsigneeInfo sends BuildingID and
        // findMerchants sends buildingID; the map keeps each spelling as put.
        map.put("buildingId", buildingId);
        getPostNetData("Users/CouponsPopups", map, ConfigConstant.Home.HOME_COUPONSPOPUPS);
    }

    /****
     *       领取优惠券
     */
    public void getReceiveCoupon(int couponId) {
        HttpMap map = new HttpMap();
        map.put("couponId", couponId);
        getPostNetData("Users/ReceiveCoupon", map, ConfigConstant.Home.HOME_RECEIVECOUPON);
    }


    /***
     *       获取当前可用的优惠券列表
     * @param mId  商家id
     */
    public void getMerchantCouponsInOrder(int mId) {
        HttpMap map = new HttpMap();
        // The merchant id goes as mId, while getClassify and getMerchantDetail send it as MID.
        map.put("mId", mId);
        getPostNetData("Users/GetMerchantCouponsInOrder", map, ConfigConstant.Home.HOME_GetMerchantCouponsInOrder);
    }

    /***
     *       获取商家分类
     */
    public void getClassify(int mId) {
        HttpMap map = new HttpMap();
        map.put("MID", mId);
        getPostNetData("Users/GetMenuList", map, ConfigConstant.Home.HOME_GETMENULIST);
    }

    /***
     *       获取商家详情
     */
    public void getMerchantDetail(int mId) {
        HttpMap map = new HttpMap();
        map.put("MID", mId);
        getPostNetData("Users/GetMerchantDetail", map, ConfigConstant.Home.HOME_GETMERCHANTDETAIL);
    }


    /***
     * @param mId      商家ID
     * @param pId      产品ID
     * @param specIds  规格组合
     * @param number   数量
     * @param taste    口味组合
     */
    public void addtoCart(int mId, int pId, String specIds, int number, String taste) {
        HttpMap map = new HttpMap();
        // number is sent as selectNum and pId as productId. specIds and taste are passed as
        // ready-made strings in whatever format the caller builds.
        map.put("mId", mId);
        map.put("productId", pId);
        map.put("specIds", specIds);
        map.put("selectNum", number);
        map.put("taste", taste);
        getPostNetData("Users/AddtoCart", map, ConfigConstant.Home.HOME_ADDTOCAR);
    }

    /**
     * 购物车减少
     * @param sId
     */
    public void cutBackShoppingCart(int sId) {
        HttpMap map = new HttpMap();
        // Same sId key as deleteShoppingCart; the two calls differ only in path and tag.
        map.put("sId", sId);
        getPostNetData("Users/CutBackShoppingCart", map, ConfigConstant.Home.HOME_CUTBACKSHOPPINGCART);
    }


    /****
     *         获取购物车
     * @param MID
     */
    public void getShoppingCart(int MID) {
        HttpMap map = new HttpMap();
        map.put("MID", MID);
        getPostNetData("Users/GetShoppingCart", map, ConfigConstant.Home.HOME_GETSHOPPINGCART);
    }

    /****
     *         删除购物车
     * @param sId
     */
    public void deleteShoppingCart(int sId) {
        HttpMap map = new HttpMap();
        map.put("sId", sId);
        getPostNetData("Users/DeleteShoppingCart", map, ConfigConstant.Home.HOME_DELETESHOPPINGCART);
    }

    /***
     *         获取商品详情
     * @param ID
     */
    public void getProductDetail(int ID) {
        HttpMap map = new HttpMap();
        map.put("ID", ID);
        // The product id goes under the plain key ID.
        getPostNetData("Users/GetProductDetail", map, ConfigConstant.Home.HOME_GETPRODUCTDETAIL);
    }

    /***
     *         获取收货信息
     */
    public void getConsigneeInfo(int buildingId) {
        HttpMap map = new HttpMap();
        map.put("buildingId", buildingId);
        getPostNetData("Users/GetConsigneeInfo", map, ConfigConstant.Home.HOME_GETCONSIGEEINFO);
    }


    /***
     * @param buildingId      餐厅ID
     * @param consigneeName   收货人姓名
     * @param consigneeMobile 收货人电话
     * @param gender          收货人性别
     * @param mealAddress     餐厅地址
     */
    public void dealWithConsigneeInfo(int buildingId, String consigneeName, String consigneeMobile, int gender, String mealAddress) {
        HttpMap map = new HttpMap();
        // gender is sent under the key Sex. The order of puts does not matter, because HttpMap
        // keeps keys sorted.
        map.put("BuildingID", buildingId);
        map.put("ConsigneeName", consigneeName);
        map.put("ConsigneeMobile", consigneeMobile);
        map.put("MealAddress", mealAddress);
        map.put("Sex", gender);
        getPostNetData("Users/DealWithConsigneeInfo", map, ConfigConstant.Home.HOME_DealWithConsigneeInfo);
    }

    /****
     *        获取确认订单列表
     * @param couponId 选中的优惠券ID，0 由服务端选择
     */
    public void getConfirmOrderList(int mId, int buildingID, int couponId) {
        HttpMap map = new HttpMap();
        map.put("mId", mId);
        map.put("buildingID", buildingID);
        map.put("couponId", couponId);
        getPostNetData("Users/GetConfirmOrderList", map, ConfigConstant.Home.HOME_GETCONFIRMORDERLIST);
    }


    /***
     *      提交订单
     *
     * @param mId 商家ID
     * @param totalPrice 总价
     * @param payPrice 支付费用
     * @param couponPrice 优惠券价格
     * @param packingPrice 打包费
     * @param tablewareNum 餐具数量
     * @param consigneeName 收货人姓名
     * @param remark 备注
     * @param mealTime 用餐时间
     * @param consigneeMobile 收货人电话
     * @param consigneeAddress 收货人地址
     * @param couponId 优惠券ID
     */
    public void submitOrder(int mId, double totalPrice, double payPrice, double couponPrice, double packingPrice, int tablewareNum, String consigneeName, String remark, String mealTime,
                            String consigneeMobile, String consigneeAddress, int couponId) {
        // All four prices go as Double values and CouponId as an int. The keys here are
        // capitalised (MID, CouponId), unlike the mId and couponId that pay sends.
        HttpMap map = new HttpMap();
        map.put("MID", mId);
        map.put("TotalPrice", totalPrice);
        map.put("PayPrice", payPrice);
        map.put("CouponPrice", couponPrice);
        map.put("PackingPrice", packingPrice);
        map.put("TablewareNum", tablewareNum);
        map.put("ConsigneeName", consigneeName);
        map.put("Remark", remark);
        map.put("MealTime", mealTime);
        map.put("ConsigneeMobile", consigneeMobile);
        map.put("ConsigneeAddress", consigneeAddress);
        map.put("CouponId", couponId);
        getPostNetData("Users/SubmitOrder", map, ConfigConstant.Home.HOME_SUBMITORDER);
    }


    /***
     *     获取订单列表
     * @param status 订单状态
     */
    public void getOrders(int status) {
        HttpMap map = new HttpMap();
        map.put("status", status);
        getPostNetData("Users/GetOrders", map, ConfigConstant.Home.HOME_GETORDERS);
    }


    /***
     *       再来一单
     * @param OrderNo
     * @param MID
     */
    public void submitOrderAgain(long OrderNo, int MID) {
        HttpMap map = new HttpMap();
        // OrderNo is a long in every order call, so it is boxed as Long, not Integer.
        map.put("OrderNo", OrderNo);
        map.put("MID", MID);
        getPostNetData("Users/SubmitOrderAgain", map, ConfigConstant.Home.HOME_SUBMITORDERAGAIN);
    }


    /**
     * 获取热门餐厅搜索词
     */
    public void getHotWords() {
        HttpMap map = new HttpMap();
        getPostNetData("Users/GetHotWords", map, ConfigConstant.Home.HOME_GETHOTWORDS);
    }


    /**
     * 获取消息记录
     *
     * @param Page
     */
    public void getMsgRecord(int Page) {
        HttpMap map = new HttpMap();
        // Page is sent as given; getInviteRecord pages the same way.
        map.put("Page", Page);
        // This path uses the mine/ prefix rather than Users/, yet the tag still comes from
        // ConfigConstant.Home.
        getPostNetData("mine/GetMsgRecord", map, ConfigConstant.Home.HOME_GETMSGRECORD);
    }


    /**
     * 用户消息数量
     */
    public void getMsgCount() {
        HttpMap map = new HttpMap();
        getPostNetData("mine/GetMsgCount", map, ConfigConstant.Home.HOME_GETMSGCOUNT);
    }


    /**
     * 查询餐厅
     *
     * @param name
     */
    public void getDHByName(String name) {
        HttpMap map = new HttpMap();
        map.put("name", name);
        getPostNetData("Users/GetDHByName", map, ConfigConstant.Home.HOME_GETDHBYNAME);
    }


    /**
     * @param OrderNo 订单No
     * @param Status
     */
    public void uptOrderStatus(long OrderNo, int Status) {
        HttpMap map = new HttpMap();
        // Status is forwarded unchanged, with no range check here.
        map.put("OrderNo", OrderNo);
        map.put("Status", Status);
        getPostNetData("Users/UptOrderStatus", map, ConfigConstant.Home.HOME_UPORDERSTATUS);
    }


    /**
     * @param MID 商家ID
     */
    public void scanTakeFood(int MID) {
        HttpMap map = new HttpMap();
        map.put("MID", MID);
        // Only the merchant id is sent, under MID as in getShoppingCart.
        getPostNetData("Users/ScanTakeFood", map, ConfigConstant.Home.HOME_SCANTAKEFOOD);
    }

    /***
     *     申请售后
     *
     * @param OrderNo 订单号
     */
    public void applyForAfterSales(long OrderNo) {
        HttpMap map = new HttpMap();
        map.put("OrderNo", OrderNo);
        getPostNetData("Users/ApplyForAfterSales", map, ConfigConstant.Home.HOME_APPLYFORAFTERSALES);
    }


    /***
     *    获取支付页面
     * @param OrderNo 订单号
     */
    public void getPayPageInfo(long OrderNo) {
        HttpMap map = new HttpMap();
        map.put("OrderNo", OrderNo);
        getPostNetData("Users/GetPayPageInfo", map, ConfigConstant.Home.HOME_GETPAYPAGEINFO);
    }

    /***
     *           支付
     *
     * @param OrderNo 订单号
     * @param PayType  支付方式
     * @param couponId 优惠券ID
     * @param PayPrice 支付金额
     * @param mId      商家ID
     */
    public void pay(long OrderNo, int PayType, int couponId, double PayPrice, int mId) {
        HttpMap map = new HttpMap();
        // Key casing is mixed: PayType, OrderNo and PayPrice are capitalised, couponId and mId are
        // not.
        map.put("PayType", PayType);
        map.put("OrderNo", OrderNo);
        map.put("couponId", couponId);
        map.put("PayPrice", PayPrice);
        map.put("mId", mId);
        getPostNetData("Users/Pay", map, ConfigConstant.Home.HOME_PAY);
    }


    /***
     *           获取意见反馈
     */
    public void getFeedBackType() {
        HttpMap map = new HttpMap();
        // The Mine tags begin here; getMerchantCoupons and getPersonalInfo further down pair Mine
        // tags with Users/ paths.
        getPostNetData("mine/GetFeedBackType", map, ConfigConstant.Mine.MINE_GETFEEDBACKTYPE);
    }

    /****
     *        意见反馈
     * @param type
     * @param comment
     * @param mobile
     */
    public void feedBack(String type, String comment, String mobile) {
        HttpMap map = new HttpMap();
        map.put("Type", type);
        // type is a String here, unlike the int type of getInviteLink.
        map.put("Comment", comment);
        map.put("Mobile", mobile);
        getPostNetData("mine/FeedBack", map, ConfigConstant.Mine.MINE_FEEDBACK);
    }


    /****
     *      获取邀请链接
     * @param type
     * @param otherId
     */
    public void getInviteLink(int type, String otherId) {
        HttpMap map = new HttpMap();
        map.put("type", type);
        // otherId is sent under the key id, and the reply tag is MINE_GETINVITElINK, 113.
        map.put("id", otherId);
        getPostNetData("mine/GetShareLink", map, ConfigConstant.Mine.MINE_GETINVITElINK);
    }

    /***
     *        好友邀请记录
     * @param Page
     */
    public void getInviteRecord(int Page) {
        HttpMap map = new HttpMap();
        map.put("Page", Page);
        getPostNetData("mine/GetInviteRecord", map, ConfigConstant.Mine.MINE_GETINVITERECORD);
    }

    /**
     * 获取优惠券列表
     *
     * @param buildingId
     */
    public void getMerchantCoupons(int buildingId) {
        HttpMap map = new HttpMap();
        map.put("buildingId", buildingId);
        // Uses a Users/ path with Mine tag 5, the same value as HOME_GETPRODUCTDETAIL.
        getPostNetData("Users/MerchantCoupons", map, ConfigConstant.Mine.MINE_MERCHANTCOUPONS);
    }

    /**
     * 获取个人信息
     *
     * @param buildingId
     */
    public void getPersonalInfo(int buildingId) {
        HttpMap map = new HttpMap();
        // The reply tag is MINE_GETPERSONALINFO, 6, the same value as Login.UPLOAD_PIC and
        // HOME_COUPONSPOPUPS.
        map.put("buildingId", buildingId);
        getPostNetData("Users/GetPersonalInfo", map, ConfigConstant.Mine.MINE_GETPERSONALINFO);
    }
}
