package com.dranerio.gamesdk.base.app;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * Presenter base of the SDK: holds the view and the model, and registers on EventBus when
 * useEvent() is true.
 */
public class BasePresenter<V, M extends IModel> {
    protected M mModel;
    protected V mRootView;

    public BasePresenter(V rootView, M model) {
        Objects.requireNonNull(rootView, "rootView cannot be null");
        Objects.requireNonNull(model, IModel.class.getName() + " cannot be null");
        this.mRootView = rootView;
        this.mModel = model;
        onStart();
    }

    /**
     * Runs from the constructor, before subclass fields are set: useEvent() must return a constant.
     */
    public void onStart() {
        if (useEvent() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Subclasses with @Subscribe methods return true.
     */
    public boolean useEvent() {
        return false;
    }

    public void onDestroy() {
        if (useEvent() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (this.mModel != null) {
            this.mModel.onDestroy();
        }
        this.mModel = null;
        this.mRootView = null;
    }
}
