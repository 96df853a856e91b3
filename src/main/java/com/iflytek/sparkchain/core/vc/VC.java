/*
 * Wraps one native voice service instance, identified by sid, which the constructor creates and
 * which is destroyed one second after finalization. Each public request takes a fresh tag from
 * usrTagId and stores the caller's context under that tag in contextMap. It then calls a native
 * method with sid and the tag and returns that call's int code. The three callback methods take
 * the tag back, look up the stored context and pass it to the VCCallbacks set through
 * registerCallbacks. Register the callbacks before making requests: with none set, callbacks are
 * not delivered, but error and final results still remove the stored context.
 */
package com.iflytek.sparkchain.core.vc;

import android.util.Log;

import com.iflytek.sparkchain.core.AiHelper;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class VC {
    private static final String TAG = "VC";
    /**
     * Handle returned by vcCreate and passed as the index argument to every native call, so all
     * requests and settings apply to this one instance.
     */
    protected int sid = 0; //引擎实例的sid
    /**
     * Source of request tags: incrementAndGet makes the first tag 1, and each later request gets a
     * new value within this instance.
     */
    private AtomicInteger usrTagId = new AtomicInteger(0);//用户操作编码
    /**
     * Maps each request tag to the context object the caller supplied, so the callbacks can return
     * that same object unchanged.
     */
    private HashMap<Integer, Object> contextMap = new HashMap<>();//环境map，用于记录每次调用的环境
    /**
     * Null until registerCallbacks is called; each callback checks it before forwarding.
     */
    private VCCallbacks cbs;//callback集合

    private int sessionId;

    /**
     * Delivers the error with its request context, then removes the tag's entry, so any later
     * callback with the same tag receives a null context.
     */
    public void vcErrorCallback(VCError err,int usrTag){
        Log.i("VC", "Java vcErrorCallback");
        if (cbs != null){
            cbs.onError(err,contextMap.get(usrTag));
        }
        contextMap.remove(usrTag);
    }

    /**
     * Delivers the result with the context stored for usrTag; the key and status check below
     * decides whether the entry survives.
     */
    public void vcResultCallback(VCResult result,int usrTag){
        Log.i("VC", "Java vcResultCallback");
        if (cbs != null){
            cbs.onResult(result,contextMap.get(usrTag));
        }
        // A "tts" result whose status is not 2 returns early and keeps the context, so further
        // chunks of the same synthesis find it too. For example, a chunk with status 1 keeps the
        // entry and one with status 2 removes it; results with any other key remove it after the
        // first delivery.
        if(result.getKey().equals("tts") && result.getStatus() != 2) {
            return;
        }
        contextMap.remove(usrTag);
    }

    /**
     * Progress reports never remove the context, so a request can receive any number of them
     * before its result or error.
     */
    public void vcProcessCallback(double percent,double curr_sent,double total_sent,double dur,int usrTag){
        if (cbs != null){
            cbs.onProcess(percent,curr_sent,total_sent,dur,contextMap.get(usrTag));
        }
    }

    /**
     * Error details passed to onError: a code, a string sid, a message and the key of the data
     * being sent. All four are plain fields with getters and setters.
     */
    public class VCError{
        /**
         *错误码
         */
        private int code;
        /**
         *sid
         */
        private String sid;
        /**
         *错误信息
         */
        private String message;
        /**
         *发送数据key
         */
        private String key;
        public int getCode(){
            return code;
        }
        public void setCode(int code){
            this.code = code;
        }
        public String getSid(){
            return sid;
        }
        public void setSid(String sid){
            this.sid = sid;
        }
        public String getMessage(){
            return message;
        }
        public void setMessage(String message){
            this.message = message;
        }
        public String getKey(){
            return key;
        }
        public void setKey(String key){
            this.key = key;
        }
    }

    /**
     * Result payload passed to onResult; vcResultCallback reads its key and status to decide
     * whether to keep the request context.
     */
    public class VCResult{
        /**
         * 词条Id
         */
        private String assetId;
        /**
         * tts合成音频
         */
        private byte[] audio;
        /**
         * 结果对应的key
         */
        private String key;
        private int len;
        /**
         * 原始json结果
         */
        private String rawResult;
        /**
         * result结果状态
         */
        private int status;
        /**
         * 任务id
         */
        private String taskId;
        /**
         * 分句结果
         */
        private TextSeg[] textSegs;
        /**
         * token
         */
        private String token;
        public String getAssetId(){
            return assetId;
        }
        public void setAssetId(String assetId){
            this.assetId = assetId;
        }
        public byte[] getAudio(){
            return audio;
        }
        public void setAudio(byte[] audio){
            this.audio = audio;
        }
        public String getKey(){
            return key;
        }
        public void setKey(String key){
            this.key = key;
        }
        public int getLen(){
            return len;
        }
        public void setLen(int len){
            this.len = len;
        }
        public String getRawResult(){
            return rawResult;
        }
        public void setRawResult(String rawResult){
            this.rawResult = rawResult;
        }
        /**
         * vcResultCallback treats status 2 as the last one for a result keyed "tts".
         */
        public int getStatus(){
            return status;
        }
        public void setStatus(int status){
            this.status = status;
        }
        public String getTaskId(){
            return taskId;
        }
        public void setTaskId(String taskId){
            this.taskId = taskId;
        }
        public TextSeg[] getTextSegs(){
            return textSegs;
        }
        public void setTextSegs(TextSeg[] textSegs){
            this.textSegs = textSegs;
        }
        public String getToken(){
            return token;
        }
        public void setToken(String token){
            this.token = token;
        }

    }

    /**
     * One sentence segment of a result, holding its id, size, text and text language.
     */
    public class TextSeg{
        /**
         *分句id
         */
        private int segId;
        /**
         * 分句字数
         */
        private int segSize;
        /**
         * 分句文本
         */
        private String segText;
        /**
         * 分句文本语种
         */
        private String segTextLan;
        public int getSegId(){
            return segId;
        }
        public void setSegId(int segId){
            this.segId = segId;
        }
        public int getSegSize(){
            return segSize;
        }
        public void setSegSize(int segSize){
            this.segSize = segSize;
        }
        public String getSegText(){
            return segText;
        }
        public void setSegText(String segText){
            this.segText = segText;
        }
        public String getSegTextLan(){
            return segTextLan;
        }
        public void setSegTextLan(String segTextLan){
            this.segTextLan = segTextLan;
        }

    }

    /**
     * 构造函数
     */
    public VC() {
        //创建服务，获取sid
        sid = vcCreate();
    }

    /***
     * 析构函数，销毁对应的服务
     * @throws Throwable
     */
    @Override
    public void finalize() throws Throwable {
        super.finalize();
        // Copies sid into a final local so the delayed Runnable can use it.
        final int sidFinal = sid;
        // Destruction is posted to the AiHelper handler and runs there 1000 ms later, not on the
        // thread calling finalize.
        AiHelper.getInst().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.v(TAG, "vcDestroy:index:" + sidFinal);
                vcDestroy(sidFinal);
            }
        }, 1 * 1000);
    }
    
    /**
     * 创建一个会飞服务的响应 id
     *
     * @return
     */
    private native int vcCreate();
    
    /**
     * 销毁一个会飞服务的响应
     *
     * @param index
     */
    private native void vcDestroy(int index);
    
    /**
     * Takes audioEncode as int before audioSize as long; addAudioUrl and submitWithAudio convert
     * their arguments to fit this order.
     */
    private native int vcAddAudioUrl(int index, String audioUrl, String audioText, String audioInfo,int audioEncode, long audioSize, int usrTag);
    
    private native int vcGetProcess(int index, String filename, String filetype, int usrTag);
    
    private native int vcGetToken(int index, int usrTag);
    
    private native int vcGetTraninText(int index, String text, long time, int usrTag);
    
    private native void setVCMosRatio(int index, float raito);
    
    private native void setVCParamsBool(int index, int type, String key, boolean value);
    
    private native void setVCParamsInt(int index, int type, String key, int value);
    
    private native void setVCParamsStr(int index, int type, String key, String value);
    
    /**
     * 语音合成
     *
     * @param text
     * @param oracles
     * @param ptt
     * @param speed
     * @param volume
     * @param usrTag
     * @return
     */
    private native int vcTTS(int index, String text, String oracles, String ptt, int speed, int volume, int usrTag);
    
    /**
     * submitTask fills task_id and filetype with its taskName and taskDes.
     */
    private native int vcSubmitTask(int index, String task_id, String filetype, int usrTag);
    
    private native int vcSubmitWithAudio(int index, String audioUrl, String audioText, String audioInfo, int audioEncode, long audioSize, int usrTag);
    
    /**
     * taskAdd passes its taskId in the audioUrl position.
     */
    private native int vcTaskAdd(int index, String audioUrl, int usrTag);
    
    /**
     * 设置参数
     *
     * @param type
     * @param key
     * @param value
     */
    public void setParams(int type, String key, String value) {

        // The three setParams overloads all target this instance's sid, and the static Java type
        // of value picks the native setter. For example, setParams(t, "k", 5) reaches
        // setVCParamsInt and setParams(t, "k", true) reaches setVCParamsBool.
        setVCParamsStr(sid, type, key, value);
    }
    
    /**
     * 设置参数
     *
     * @param type
     * @param key
     * @param value
     */
    public void setParams(int type, String key, int value) {

        setVCParamsInt(sid, type, key, value);
    }
    
    /**
     * 设置参数
     *
     * @param type
     * @param key
     * @param value
     */
    public void setParams(int type, String key, boolean value) {

        setVCParamsBool(sid, type, key, value);
    }
    
    /**
     * 设置mos对比内容
     *
     * @param ratio
     */
    public void mosRatio(float ratio) {

        setVCMosRatio(sid, ratio);
    }
    
    /***
     * 引用一个音频
     * @param audioUrl 音频路径
     * @param audioText 音频对应的文本内容
     * @param audioInfo 音频编码
     * @param audioSize 音频大小
     * @param audioEncode 音频格式，pcm/mp3等
     * @param context 传入的上下文,回调时原值返回
     * @return
     */
    public int addAudioUrl(String audioUrl, String audioText, String audioInfo, int audioSize, long audioEncode,Object context) {
        // The context is stored before the native call, so a callback fired during that call still
        // finds it.
        int temp = usrTagId.incrementAndGet();
        contextMap.put(temp,context);
        // audioEncode is narrowed to int and audioSize widened to long to match the native
        // argument order. A long audioEncode outside the int range keeps only its low 32 bits.
        int result = vcAddAudioUrl(sid, audioUrl, audioText, audioInfo, (int) audioEncode, audioSize, temp);

        return result;
    }
    
    /***
     * 查询结果处理进度
     * @param taskId 从 messageBean 中获取的 taskId
     * @param taskFileType 当前处理的文件格式
     * @param context 传入的上下文,回调时原值返回
     * @return
     */
    public int getProcess(String taskId, String taskFileType,Object context) {
        // Uses the same tag-then-call pattern as addAudioUrl; the returned int is the native
        // call's code, not the tag.
        int temp = usrTagId.incrementAndGet();
        contextMap.put(temp,context);
        int result = vcGetProcess(sid, taskId, taskFileType, temp);
        
        return result;
    }
    
    /***
     * 查询 token
     * @param context 传入的上下文,回调时原值返回
     * @return
     */
    public int getToken(Object context) {
        int temp = usrTagId.incrementAndGet();
        contextMap.put(temp,context);
        int result = vcGetToken(sid, temp);
        
        return result;
    }
    
    /***
     * 查询转写结果
     * @param mVcid 从 messageBean 中获取的 taskId
     * @param timestamp
     * @param context 传入的上下文,回调时原值返回
     * @return
     */
    public int getTraninText(String mVcid, long timestamp,Object context) {
        // mVcid and timestamp go straight to the native call, and the context comes back through
        // the callback for this tag.
        int temp = usrTagId.incrementAndGet();
        contextMap.put(temp,context);
        int result = vcGetTraninText(sid, mVcid, timestamp, temp);
        
        return result;
    }
    
    /***
     * 语音合成
     * @param text 需要合成的文本
     * @param language 合成内容的语种类型
     * @param vcn 语音合成发音人参数
     * @param speed 音频合成播放的语速
     * @param volume 音频合成播放的音量大小
     * @return
     */
    public int vcTTS(String text, String language, String vcn, int speed, int volume,Object context) {
        // language goes in the native oracles position and vcn in the ptt position. This call
        // reaches the private native because that overload takes the extra leading int index.
        int temp = usrTagId.incrementAndGet();
        contextMap.put(temp,context);
        int result = vcTTS(sid, text, language, vcn, speed, volume, temp);
        
        return result;
    }
    
    /***
     * 注册回调
     * @param cbs 回调集合
     */
    public void registerCallbacks(VCCallbacks cbs){
        // Replaces any earlier callbacks. Passing null stops delivery, but the callbacks still
        // remove stored contexts.
        this.cbs = cbs;
    }

    /**
     * 提交一个会飞任务
     *
     * @param taskName
     * @param taskDes
     * @return
     */
    public int submitTask(String taskName, String taskDes, Object context) {
        int temp = usrTagId.incrementAndGet();
        contextMap.put(temp,context);
        
        // taskName and taskDes are forwarded as the native task_id and filetype arguments.
        int result = vcSubmitTask(sid, taskName, taskDes, temp);
        return result;
    }
    
    /***
     * 引用一个音频
     * @param audioUrl 音频路径
     * @param audioText 音频对应的文本内容
     * @param audioInfo 音频编码
     * @param audioSize 音频大小
     * @param audioEncode 音频格式，pcm/mp3等
     * @return
     */
    public int submitWithAudio(String audioUrl, String audioText, String audioInfo, int audioSize, long audioEncode,Object context) {
        int temp = usrTagId.incrementAndGet();
        contextMap.put(temp,context);
        // Applies the same int narrowing of audioEncode and long widening of audioSize as
        // addAudioUrl.
        int result = vcSubmitWithAudio(sid, audioUrl, audioText, audioInfo, (int) audioEncode, audioSize, temp);
        
        return result;
    }

    /**
     * 加入一个会飞任务
     *
     * @param taskId
     * @return
     */
    public int taskAdd(String taskId, Object context) {
        int temp = usrTagId.incrementAndGet();
        contextMap.put(temp,context);
        // taskId is passed in the native audioUrl position.
        int result = vcTaskAdd(sid, taskId, temp);
        
        return result;
    }
}
