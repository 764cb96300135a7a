package com.pelterio.owner.base;

/**
 * The view is attached by BaseActivity/BaseFragment after initPresenter() and detached when the
 * screen is destroyed. Kotlin presenters read it both as view and as getView().
 */
public class BasePresenterImpl<V extends BaseView> {
    protected V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public V getView() {
        return view;
    }
}
