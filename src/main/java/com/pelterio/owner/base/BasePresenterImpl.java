package com.pelterio.owner.base;

/**
 * The view is attached by BaseActivity/BaseFragment after initPresenter(); a fragment detaches it
 * when its view is destroyed, an activity keeps it. Kotlin presenters read it both as view and as
 * getView().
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
