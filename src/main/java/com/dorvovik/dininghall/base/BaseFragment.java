/*
 * Fragment counterpart of BaseActivity. onCreateView inflates getLayoutId without attaching it to
 * container, binds views to the inflated tree and registers with PresenterManager. It joins
 * EventBus only when needed, then calls init before returning the view. onDestroyView drops the
 * EventBus registration and the bindings, so both follow the view's life rather than the
 * fragment's.
 */
package com.dorvovik.dininghall.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvovik.dininghall.Presenter.IBaseView;
import com.dorvovik.dininghall.Presenter.PresenterManager;
import com.dorvovik.dininghall.utils.ToastUtils;
import com.dorvovik.dininghall.utils.UtilsDialog;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment implements IBaseView {

    private Unbinder unbinder;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        PresenterManager.getSingleton().register(this);
        // The search for @Subscribe stops at BaseFragment; the isRegistered check keeps a repeated
        // onCreateView from registering the same fragment twice.
        if (BaseActivity.hasSubscribe(getClass(), BaseFragment.class) && !EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        init(savedInstanceState);
        return view;
    }

    protected abstract int getLayoutId();

    protected abstract void init(Bundle savedInstanceState);

    @Override
    public void showSuccess(Object data, int tag) {
        UtilsDialog.hintDialog();
    }

    @Override
    public void showError(int errorCode, String msg, int tag) {
        UtilsDialog.hintDialog();
        // getActivity can be null once the fragment is detached, and in that case the toast is
        // skipped.
        if (getActivity() != null)
            ToastUtils.showShortToast(getActivity(), msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        if (unbinder != null)
            unbinder.unbind();
    }
}
