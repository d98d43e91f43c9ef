/*
 * Gives a presenter its view while holding that view only weakly.
 */
package com.dorvovik.dininghall.Presenter;

import java.lang.ref.WeakReference;

public class BasePresenter {

    /**
     * Weak, so a presenter that is still referenced does not keep its view reachable.
     */
    private WeakReference<IBaseView> view;

    public BasePresenter(IBaseView view) {
        this.view = new WeakReference<>(view);
    }

    /**
     * null once the view is gone
     */
    public IBaseView getView() {
        return view.get();
    }
}
