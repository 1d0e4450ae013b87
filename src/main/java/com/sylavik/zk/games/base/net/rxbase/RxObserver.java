package com.sylavik.zk.games.base.net.rxbase;

import android.content.Context;

import com.dranerio.gamesdk.base.utils.ToastUtils;
import com.sylavik.zk.games.base.utils.AppLogUtils;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Observer of the API calls: subclasses handle the result and the subscription; a failed request
 * is logged here and shown as a toast when a context was given.
 */
public abstract class RxObserver<T> implements Observer<T> {

    private final Context mContext;

    public RxObserver(Context context) {
        this.mContext = context;
    }

    protected abstract void _onNext(T t);

    protected abstract void _onSubscribe(Disposable d);

    @Override
    public void onSubscribe(Disposable d) {
        _onSubscribe(d);
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        AppLogUtils.e("RxObserver>> onError: " + e);
        if (mContext != null) {
            ToastUtils.showShort(mContext, "Network error: " + e.getMessage());
        }
    }

    @Override
    public void onComplete() {
    }
}
