package com.dorvovik.dininghall.jipush;

import cn.jpush.android.service.JCommonService;

/**
 * JPush通道长期运行及拉活Service最佳实践，
 */
public class PushService extends JCommonService {
}
