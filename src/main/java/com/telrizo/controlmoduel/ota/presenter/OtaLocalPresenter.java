/*
 * Loads lists of FileItem for a local file browser and hands them to an OtaLoadListener. Each load
 * runs its OtaLocalModel query on an RxJava io thread and delivers the result on the Android main
 * thread. The listener sees onLoadStart first, then onTitleChanged and onLoadLoaded, then
 * onLoadFinished; a failed query skips the middle pair. The model holds the state shared between
 * calls, and both load and back go through it. After each list arrives the displayed title is read
 * from the model, except for the media-store search, which uses a fixed title.
 */
package com.telrizo.controlmoduel.ota.presenter;

import android.content.Context;

import com.telrizo.controlmoduel.ota.bean.FileItem;
import com.telrizo.controlmoduel.ota.listener.OtaLoadListener;
import com.telrizo.controlmoduel.ota.model.OtaLocalModel;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class OtaLocalPresenter {
    private static final String TAG = "OtaLocalPresenter";
    /**
     * May be null. Every callback checks it, so with no listener the loads still run but report
     * nothing, and back() does nothing at all.
     */
    private OtaLoadListener mListener;
    /**
     * One instance serves load, findBinFileFromMediaStore and back, so state such as the current
     * display title carries over from one call to the next.
     */
    private OtaLocalModel mModel;

    public OtaLocalPresenter(OtaLoadListener listener) {
        this.mListener = listener;
        this.mModel = new OtaLocalModel();
    }

    public void load(Context context, boolean isRoof, String parentPath) {
        Observable.just(context)
                .map(new Function<Context, List<FileItem>>() {
                    @Override
                    public List<FileItem> apply(Context context) throws Exception {
                        // When isRoof is true, the top-level list is built from the context and
                        // parentPath is not used; otherwise the entries under parentPath are
                        // listed. subscribeOn below moves this work to the io thread.
                        return isRoof ? mModel.getRoofList(context) : mModel.getFilePath(parentPath);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<FileItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // onSubscribe runs on the thread that called load, before the query
                        // starts, so onLoadStart always comes before any list.
                        if (mListener != null) {
                            mListener.onLoadStart();
                        }
                    }

                    @Override
                    public void onNext(List<FileItem> fileItems) {
                        if (mListener != null) {
                            // The title is read on the main thread after the list is built, so it
                            // shows the model's state after this query, not before it.
                            mListener.onTitleChanged(mModel.getCurrentDisplayTitle());
                            mListener.onLoadLoaded(fileItems);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The throwable is not passed on: the listener gets no list and no error
                        // detail, only the end of loading.
                        if (mListener != null) {
                            mListener.onLoadFinished();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (mListener != null) {
                            mListener.onLoadFinished();
                        }
                    }
                });
    }

    public void findBinFileFromMediaStore(Context context) {
        Observable.just(context)
                .map(new Function<Context, List<FileItem>>() {
                    @Override
                    public List<FileItem> apply(Context context) throws Exception {
                        // This searches the media store instead of listing one directory, which is
                        // why the model's display title is not used for these results.
                        return mModel.findBinListFromMediaStore(context);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<FileItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (mListener != null) {
                            mListener.onLoadStart();
                        }
                    }

                    @Override
                    public void onNext(List<FileItem> fileItems) {
                        if (mListener != null) {
                            // A fixed title marks the results as a search for .bin files rather
                            // than a folder path.
                            mListener.onTitleChanged("*.bin");
                            mListener.onLoadLoaded(fileItems);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mListener != null) {
                            mListener.onLoadFinished();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (mListener != null) {
                            mListener.onLoadFinished();
                        }
                    }
                });
    }

    public void back() {
        if (mListener != null) {
            // Unlike load, this runs synchronously on the caller's thread. A null result leaves
            // the listener untouched, with no title or list change.
            List<FileItem> newFileItems = mModel.back();
            if (newFileItems != null) {
                mListener.onTitleChanged(mModel.getCurrentDisplayTitle());
                mListener.onLoadLoaded(newFileItems);
            }
        }
    }
}
