/*
 * Holds its view only through a WeakReference, so getView yields null once the view is detached or
 * garbage-collected. detachView runs the subclass's onViewDetach hook before it clears the
 * reference.
 */
package com.telrizo.controlmoduel.base;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public abstract class BasePresenter<T>{
    protected Reference<T> mViewRef;
    public void attachView(T view){
        mViewRef=new WeakReference<T>(view);//创建一个指向传进来的值的弱引用
    }
    public void detachView(){
        onViewDetach();
        if (mViewRef!=null){
            mViewRef.clear();
            mViewRef=null;
        }
    }

    protected T getView(){
        // Callers must handle null, which is returned after detach or when the view has been
        // collected.
        return isViewAttach()?mViewRef.get():null;
    }
    private boolean isViewAttach(){
        return mViewRef!=null&&mViewRef.get()!=null;
    }
    public abstract void onViewDetach();
    public abstract void start(T view);

}
