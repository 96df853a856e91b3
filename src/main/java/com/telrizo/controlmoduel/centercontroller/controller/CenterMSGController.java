/*
 * Acts as a process-wide message hub: inbound messages go to a Handler on a dedicated background
 * HandlerThread, and outbound messages go to Handlers that callers register under string keys. The
 * private constructor starts the inbox thread before building its handler, so the inbox is ready
 * once getInstance returns. Inbound messages are routed to the private handleMessage on that
 * thread. Outbound messages run on whatever looper each registered Handler is bound to. They can
 * go to every registered Handler or to one chosen by key.
 */
package com.telrizo.controlmoduel.centercontroller.controller;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.ArrayMap;

public class CenterMSGController {
    private static final String TAG ="CenterMSGController" ;
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static CenterMSGController mInstance;
    /**
     * Maps a caller-chosen key to its outbound Handler. registerHandler keeps the first Handler
     * stored for a key.
     */
    private ArrayMap<String,Handler> mOutBoxHandlerMap =new ArrayMap<>();
    private final HandlerThread mInBoxHandlerThread = new HandlerThread(TAG);
    private final Handler mInBoxHandler;

    private CenterMSGController(){
        // The thread must be started before getLooper, or there is no looper to bind the inbox
        // Handler to.
        mInBoxHandlerThread.start();
        // Because it is bound to the thread's looper, every inbound message is handled on the
        // background thread, not on the sender's thread.
        mInBoxHandler =new Handler(mInBoxHandlerThread.getLooper()){
            @Override
            public void handleMessage(Message msg) {
                CenterMSGController.this.handleMessage(msg);
            }
        };
    }

    public static CenterMSGController getInstance() {
        if (mInstance ==null){
            mInstance =new CenterMSGController();
        }
        return mInstance;
    }
    private void handleMessage(Message msg) {
        switch (msg.what){

        }
    }
    public void sendInBoxMessage( Message msg) {
        if (mInBoxHandler!=null){
            mInBoxHandler.sendMessage(msg);
        }
    }
    /**
     * Builds the Message from the inbox handler's pool and queues it. The shorter overloads below
     * fill the missing values with -1 and a null object. For example, sendInBoxMessag(5) ends up
     * as what=5, arg1=-1, arg2=-1, obj=null.
     */
    public void sendInBoxMessag(int what,int arg1,int arg2,Object msg) {
        if (mInBoxHandler!=null){
            mInBoxHandler.obtainMessage(what, arg1, arg2, msg).sendToTarget();
        }
    }
    public void sendInBoxMessag(int what,int arg1,int arg2) {
        sendInBoxMessag(what,arg1,arg2, null);
    }
    public void sendInBoxMessag(int what,int arg1) {
        sendInBoxMessag(what,arg1,-1);
    }
    public void sendInBoxMessag(int what,Object msg) {
        sendInBoxMessag(what,-1,-1,msg);
    }
    public void sendInBoxMessag(int what) {
        sendInBoxMessag(what,-1);
    }

    /**
     * 分发out_box信息,
     */
    public void dispatchOutMessage(int what,int arg1,int arg2,Object msg){
        // Returns quietly when no Handler is registered, so the message is simply dropped.
        if (mOutBoxHandlerMap==null||mOutBoxHandlerMap.isEmpty()){
            return;
        }
        for (Handler handler :mOutBoxHandlerMap.values()) {
            // Each Handler gets its own Message from obtainMessage, because one Message instance
            // cannot be queued on several handlers.
            handler.obtainMessage( what, arg1, arg2, msg).sendToTarget();
        }
    }
    /**
     * 根据key,分发out_box信息,
     */
    public void dispatchOutMessageByKey(String key,int what,int arg1,int arg2,Object msg){
        if (key ==null ||key.isEmpty()){
            return;
        }
        if (mOutBoxHandlerMap==null||mOutBoxHandlerMap.isEmpty()){
            return;
        }
        // An unknown key drops the message without an error.
        Handler handler = mOutBoxHandlerMap.get(key);
        if (handler==null){return;}
        handler.obtainMessage( what, arg1, arg2, msg).sendToTarget();
    }
    public void registerHandler(String key, Handler handler){
        if (key ==null ||key.isEmpty()){
            return;
        }
        if (handler ==null){
            return;
        }
        if (mOutBoxHandlerMap==null){
            return;
        }
        // A duplicate key is ignored and the existing Handler stays. To replace it, call
        // unregisterHandler first.
        if (mOutBoxHandlerMap.containsKey(key)){
            return;
        }
        mOutBoxHandlerMap.put(key,handler);
    }
    public void unregisterHandler(String key){
        if (key ==null ||key.isEmpty()){
            return;
        }
        if (mOutBoxHandlerMap==null){
            return;
        }
        mOutBoxHandlerMap.remove(key);
    }
}
