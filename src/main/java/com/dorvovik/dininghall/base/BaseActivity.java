/*
 * Base for activities. onCreate inflates the subclass layout, binds views with ButterKnife and
 * registers with PresenterManager. It then joins the default EventBus only when a subclass
 * declares an @Subscribe method, and calls init last so that init can use bound views. onDestroy
 * undoes the EventBus registration and the view binding. showSuccess and showError give IBaseView
 * callbacks a default that calls UtilsDialog.hintDialog; showError also passes msg to
 * ToastUtils.showShortToast.
 */
package com.dorvovik.dininghall.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dorvovik.dininghall.Presenter.IBaseView;
import com.dorvovik.dininghall.Presenter.PresenterManager;
import com.dorvovik.dininghall.utils.ToastUtils;
import com.dorvovik.dininghall.utils.UtilsDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseActivity extends AppCompatActivity implements IBaseView {

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        PresenterManager.getSingleton().register(this);
        if (hasSubscribe(getClass(), BaseActivity.class))
            EventBus.getDefault().register(this);
        init(savedInstanceState);
    }

    /**
     * EventBus 只注册带 @Subscribe 方法的类
     */
    static boolean hasSubscribe(Class<?> c, Class<?> base) {
        // Walks from the runtime class up to base, stopping before base, and checks only the
        // methods declared at each level. c must be a subclass of base; otherwise getSuperclass
        // eventually returns null and the loop throws.
        for (; c != base; c = c.getSuperclass())
            for (Method method : c.getDeclaredMethods())
                if (method.isAnnotationPresent(Subscribe.class))
                    return true;
        return false;
    }

    public abstract int getLayoutId();

    protected abstract void init(Bundle savedInstanceState);

    @Override
    public void showSuccess(Object data, int tag) {
        UtilsDialog.hintDialog();
    }

    @Override
    public void showError(int errorCode, String msg, int tag) {
        UtilsDialog.hintDialog();
        ToastUtils.showShortToast(this, msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        if (unbinder != null)
            unbinder.unbind();
    }
}
