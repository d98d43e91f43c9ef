/*
 * Holds the API base address and the integer tags that NetMethod attaches to each request, so that
 * a view can tell replies apart. Tags are grouped into Login, Home and Mine. Values are distinct
 * within a group but repeat across groups. For example, 1 is Login.SEND_CODE,
 * Home.HOME_GETDHBYLOCATION and Mine.MINE_GETFEEDBACKTYPE. Likewise, 4 is PHONELOGIN,
 * HOME_GETMERCHANTDETAIL and MINE_GETINVITERECORD.
 */
package com.dorvovik.dininghall.net;

public class ConfigConstant {

    /**
     * Ends with a slash, while NetMethod's relative paths such as "Users/SendCode" begin without
     * one.
     */
    public static final String BASE_URL="https://api.dininghall.example/api/";


    public static class Login{
        /**
         * 发送验证码
         */
        public static final int SEND_CODE = 1;
        /**
         * 登录接口
         */
        public static final int PHONELOGIN = 4;

        /**
         * Used by NetMethod.upImg as the tag of every image upload, although it sits in the Login
         * group.
         */
        public static final int UPLOAD_PIC = 6;


    }

    /**
     * Home tags run from 0 to 28 with no gaps, and each is used by exactly one NetMethod method.
     * HOME_VERSION is the only tag with value 0 in any group.
     */
    public static class Home{
        /**
         * Version
         */
        public static final int HOME_VERSION = 0;
        /**
         * GetDHByLocation
         */
        public static final int HOME_GETDHBYLOCATION = 1;
        /**
         * FindMerchants
         */
        public static final int HOME_FINDMERCHANTS = 2;
        /**
         * GetMenuList
         */
        public static final int HOME_GETMENULIST = 3;
        /**
         * GetMerchantDetail
         */
        public static final int HOME_GETMERCHANTDETAIL = 4;
        /**
         * GetProductDetail
         */
        public static final int HOME_GETPRODUCTDETAIL = 5;
        /**
         * CouponsPopups
         */
        public static final int HOME_COUPONSPOPUPS = 6;
        /**
         * ReceiveCoupon
         */
        public static final int HOME_RECEIVECOUPON = 7;
        /**
         * 获取当前可用的优惠券列表
         */
        public static final int HOME_GetMerchantCouponsInOrder = 8;
        /**
         * 获取收货信息
         */
        public static final int HOME_GETCONSIGEEINFO = 9;

        /**
         * 提交收货信息
         */
        public static final int HOME_DealWithConsigneeInfo = 10;

        /**
         * 获取确认订单列表
         */
        public static final int HOME_GETCONFIRMORDERLIST = 11;

        /**
         * 添加至购物车
         */
        public static final int HOME_ADDTOCAR = 12;

        /**
         *获取购物车
         */
        public static final int HOME_GETSHOPPINGCART = 13;

        /**
         * DeleteShoppingCart
         */
        public static final int HOME_DELETESHOPPINGCART = 14;


        /**
         * 购物车减少
         */
        public static final int HOME_CUTBACKSHOPPINGCART = 15;

        /**
         * 提交订单
         */
        public static final int HOME_SUBMITORDER = 16;

        /**
         * 获取订单列表
         */
        public static final int HOME_GETORDERS = 17;



        /**
         * 再来一单
         */
        public static final int HOME_SUBMITORDERAGAIN = 18;


        /**
         * 获取热门餐厅搜索词
         */
        public static final int HOME_GETHOTWORDS = 19;


        /**
         * 获取消息记录
         */
        public static final int HOME_GETMSGRECORD = 20;

        /**
         *  查询消息数量
         */
        public static final int HOME_GETMSGCOUNT = 21;

        /**
         * 查询餐厅
         */
        public static final int HOME_GETDHBYNAME = 22;

        /**
         * UptOrderStatus
         */
        public static final int HOME_UPORDERSTATUS = 23;


        /**
         * 扫码取餐
         */
        public static final int HOME_SCANTAKEFOOD = 24;

        /**
         * 申请售后
         */
        public static final int HOME_APPLYFORAFTERSALES = 25;

        /**
         * 获取支付页面
         */
        public static final int HOME_GETPAYPAGEINFO = 26;

        /**
         * 获取轮播图接口
         */
        public static final int HOME_GETBANNER = 27;

        /**
         * 支付
         */
        public static final int HOME_PAY = 28;

    }


    /**
     * Mine tags are 1, 2, 4, 5, 6 and 113. NetMethod also uses MINE_MERCHANTCOUPONS and
     * MINE_GETPERSONALINFO for requests under the Users/ path rather than mine/.
     */
    public static class Mine{
        /**
         * 获取意见反馈
         */
        public static final int MINE_GETFEEDBACKTYPE = 1;

        /**
         * 意见反馈
         */
        public static final int MINE_FEEDBACK = 2;



        /***
         *  好友邀请记录
         */
        public static final int MINE_GETINVITERECORD = 4;


        /**
         * 获取优惠券列表
         */
        public static final int MINE_MERCHANTCOUPONS = 5;

        /**
         * 获取个人信息
         */
        public static final int MINE_GETPERSONALINFO = 6;

        /**
         * 获取邀请链接
         */
        public static final int MINE_GETINVITElINK = 113;

    }





}
