/*
 * Binds invite record entries into rows showing the invitee's mobile number passed through
 * StringUtils.settingphone, the registration time and the reward amount; these rows get no click
 * listener.
 */
package com.dorvovik.dininghall.adapter.mine;

import android.content.Context;
import android.widget.TextView;

import com.dorvovik.dininghall.R;
import com.dorvovik.dininghall.baseadapter.BaseAdapter;
import com.dorvovik.dininghall.baseadapter.BaseViewHolder;
import com.dorvovik.dininghall.bean.mine.InviteRecordBean;
import com.dorvovik.dininghall.utils.StringUtils;

import java.util.List;

public class ShareRecordAdapter extends BaseAdapter<InviteRecordBean.DataBean.ListBean> {

    public ShareRecordAdapter(Context context, List<InviteRecordBean.DataBean.ListBean> datas, int mLayoutid) {
        super(context, datas, mLayoutid);
    }

    @Override
    protected void onBindData(BaseViewHolder holder, InviteRecordBean.DataBean.ListBean bean, final int position) {
        if (bean != null) {

            TextView phoneTv = holder.getText(R.id.phoneTv);
            TextView timeTv = holder.getText(R.id.timeTv);
            TextView awardTv = holder.getText(R.id.awardTv);

            phoneTv.setText(StringUtils.settingphone(bean.getMobile()));
            timeTv.setText(bean.getRegisterTime());
            // The price is concatenated straight into the text with a yuan suffix, so its display
            // form follows Java's string conversion of the value's type.
            awardTv.setText(bean.getPrice()+"元");

        }
    }
}
