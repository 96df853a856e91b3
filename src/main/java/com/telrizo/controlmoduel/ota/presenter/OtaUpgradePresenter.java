/*
 * Drives an OTA upgrade for a screen through an OtaUpgradeListener: it asks OtaUpgradeModel for
 * the available version, then downloads a named file and forwards its progress. Both requests run
 * on an RxJava io thread, with callbacks on the Android main thread. Each subscription goes into
 * one CompositeDisposable, so onDestroy can cancel them together. A completed download stores its
 * file path, which getOtaFilepath returns afterwards; checkNetwork and needUpgrade are plain
 * synchronous calls into the model.
 */
package com.telrizo.controlmoduel.ota.presenter;

import android.content.Context;

import com.telrizo.controlmoduel.ota.bean.DownloadInfo;
import com.telrizo.controlmoduel.ota.listener.OtaUpgradeListener;
import com.telrizo.controlmoduel.ota.model.OtaUpgradeModel;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class OtaUpgradePresenter {
    private OtaUpgradeListener mListener;
    private OtaUpgradeModel mModel;
    /**
     * Null until a download reports state 2, and replaced by each later completed download.
     */
    private String otaFilepath;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * upgradeMode sets the model's mode once here. getOtaVersion and startDownload also take a
     * mode and pass it to the model on each call.
     */
    public OtaUpgradePresenter(OtaUpgradeListener listener, int upgradeMode) {
        this.mListener = listener;
        this.mModel = new OtaUpgradeModel(upgradeMode);
    }

    public boolean checkNetwork(Context context) {
        return mModel.checkNetwork(context);
    }

    public boolean needUpgrade(String currentVersion, String targetVersion) {
        return mModel.needUpgrade(currentVersion, targetVersion);
    }

    public void getOtaVersion(int upgradeMode) {
        Observable<String> observable = mModel.getOtaVersionObservable(upgradeMode);
        // If the model returns no observable, no request is made and the listener hears nothing,
        // not even onLoadStart.
        if (observable != null) {
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Kept so onDestroy can dispose it. Once disposed, no further
                            // callbacks run, including onLoadFinish.
                            mDisposables.add(d);
                            if (mListener != null) {
                                mListener.onLoadStart();
                            }
                        }

                        @Override
                        public void onNext(String s) {
                            if (mListener != null) {
                                // Each version string the model emits is forwarded as it arrives.
                                mListener.onLoadOtaVersion(s);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // An error is printed and then onLoadFinish fires, so a failed
                            // version request still ends the loading state.
                            e.printStackTrace();
                            if (mListener != null) {
                                mListener.onLoadFinish();
                            }
                        }

                        @Override
                        public void onComplete() {
                            if (mListener != null) {
                                mListener.onLoadFinish();
                            }
                        }
                    });
        }
    }

    public void startDownload(int upgradeMode,String filename) {
        Observable<DownloadInfo> observable = mModel.getDownloadObservable(upgradeMode,filename);
        // As with the version request, a null observable means no onDownloadStart and no other
        // callback.
        if (observable == null) {
            return;
        }
        Observer<DownloadInfo> observer = new Observer<DownloadInfo>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposables.add(d);
                if (mListener != null) {
                    mListener.onDownloadStart();
                }
            }

            @Override
            public void onNext(DownloadInfo downloadInfo) {
                // Null items and items with any state other than 1 or 2 are dropped silently.
                if (mListener != null && downloadInfo != null) {
                    // state 1: progress update, state 2: download finished
                    if (downloadInfo.getState() == 1) {
                        mListener.onDownloadProgressUpdate(downloadInfo.getProgress());
                    } else if (downloadInfo.getState() == 2) {
                        // The path is stored before notifying, so a listener that calls
                        // getOtaFilepath inside onDownloadComplete already gets the new path.
                        otaFilepath = downloadInfo.getFilePath();
                        mListener.onDownloadComplete();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mListener != null) {
                    // No onDownloadComplete follows, and otaFilepath keeps whatever value it had
                    // before.
                    mListener.onDownloadFailure();
                }
            }

            // The end of the stream sends no message; the listener learns of success only from a
            // state-2 item.
            @Override
            public void onComplete() {

            }
        };
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Called by the owner when its screen is destroyed: a running version request or download
     * stops, and no callback reaches the listener after it.
     */
    public void onDestroy() {
        // Unlike dispose, clear leaves the container usable, so a request started after this call
        // is still tracked.
        mDisposables.clear();
    }

    /**
     * Returns null if no download has completed on this presenter.
     */
    public String getOtaFilepath(){
        return otaFilepath;
    }
}
