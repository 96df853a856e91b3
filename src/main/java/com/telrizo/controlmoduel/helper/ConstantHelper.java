/*
 * Collects the string keys and names and the small integer codes that the module shares, grouped
 * under comment banners by device or feature. It holds no state or logic. Every member is a public
 * static final literal, so Java copies each value into the classes that use it when they compile,
 * and a changed value only takes effect once those classes are rebuilt. Where a string serves as a
 * SharedPreferences key or file name, its exact characters, case included, find the stored data,
 * so changing it leaves data saved under the old string unread.
 */
package com.telrizo.controlmoduel.helper;

public class ConstantHelper {
    /**
     * When this string is passed to SharePreferenceHelper.getInstance, it becomes the name of the
     * private preferences file opened through the module context, so renaming it opens a new,
     * empty file.
     */
    public static final String GLOBLE_SP_NAME = "FiiOMusic";//全局的sharedPreference文件名称

    public static final String EQ_IS_OPEN = "com.telrizo.eqisopen";
    public static final String EQ_USED_INDEX = "com.telrizo.eqindex";
    public static final String EQ_CLOSE_OPEN = "com.telrizo.eqcloseopen";

    ///////////////////////////////// TWS/////////////////////////////////////////////////
    public static final String UTWS_EQ_VALUE = "com.telrizo.utws.eq";
    /**
     * The UTWS pair separates its segments with dots, while the device blocks below join the
     * device part with an underscore, as in "com.telrizo.btr3k_agi"; a lookup must use the string
     * exactly as written.
     */
    public static final String SP_UTWS_USER = "com.telrizo.utws.user";
    ////////////////////////////////////BTR3K////////////////////////////////////////////////
    public static final String BTR3K_USER_AGI = "com.telrizo.btr3k_agi";
    /**
     * Each device block repeats the same trio: an AGI key, a resistance key and an SP_ name. They
     * differ only in the device segment: btr3k here, lc_bt2 and btr5 below.
     */
    public static final String BTR3K_USER_RESISTANCE = "com.telrizo.btr3k_resistance";
    /**
     * Appending "_agi" or "_resistance" to this value gives the two keys above it, so a startsWith
     * test on "com.telrizo.btr3k" matches all three.
     */
    public static final String SP_BTR3K_USER = "com.telrizo.btr3k";
    ////////////////////////////////////LCBT2////////////////////////////////////////////////
    public static final String LC_BT2_USER_AGI = "com.telrizo.lc_bt2_agi";
    public static final String LC_BT2_USER_RESISTANCE = "com.telrizo.lc_bt2_resistance";
    public static final String SP_LC_BT2_USER = "com.telrizo.lc_bt2";
    /**
     * LCBT1_EQUALIZER sits in the LC BT2 block but has its own "lcbteq" segment, so it does not
     * overlap the lc_bt2 keys.
     */
    public static final String LCBT1_EQUALIZER = "com.telrizo.lcbteq";
    ///////////////////////////////////BTR5///////////////////////////////////////////////
    public static final String BTR5_USER_AGI = "com.telrizo.btr5_agi";
    public static final String BTR5_USER_RESISTANCE = "com.telrizo.btr5_resistance";
    /**
     * BTR_EQUALIZER, LCBT1_EQUALIZER and EQUALIZER are three separate strings, so an equalizer
     * value saved under one is not found under the others.
     */
    public static final String BTR_EQUALIZER = "com.telrizo.btreqlizer";
    public static final String SP_BTR5_USER = "com.telrizo.btr5";
    ///////////////////////////////////Q5///////////////////////////////////////////////
    public static final String Q5S_EQ_FIRST_TIME = "q5s_eq_first_time";

    //本地音乐频道ID
    public static final String LOCAL_CHANNELID_NAME = "LocalChannelID";
    public static final String EQUALIZER = "com.telrizo.eqlizer";


    /**
     * The values follow "com.telrizo.eqv" + n for n = 1..10. Keep that pattern if keys are ever built
     * from an index.
     */
    public static final String EQ_CHART_V_1 = "com.telrizo.eqv1";
    public static final String EQ_CHART_V_2 = "com.telrizo.eqv2";
    public static final String EQ_CHART_V_3 = "com.telrizo.eqv3";
    public static final String EQ_CHART_V_4 = "com.telrizo.eqv4";
    public static final String EQ_CHART_V_5 = "com.telrizo.eqv5";
    public static final String EQ_CHART_V_6 = "com.telrizo.eqv6";
    public static final String EQ_CHART_V_7 = "com.telrizo.eqv7";
    public static final String EQ_CHART_V_8 = "com.telrizo.eqv8";
    public static final String EQ_CHART_V_9 = "com.telrizo.eqv9";
    /**
     * The suffixes go past 9, so "com.telrizo.eqv1" is a prefix of "com.telrizo.eqv10"; a prefix
     * match for the first key would also pick up the tenth.
     */
    public static final String EQ_CHART_V_10 = "com.telrizo.eqv10";

    /**
     * diskscan自动刮削专辑
     */
    public static final String AUTO_SEARCH_COVER = "com.telrizo.music.auto_search";

    public static final String FIIO_DEFAULT_COVER = "com.telrizo.music.defaultcover";

    public static final String LOCKCOVER = "com.telrizo.music.lockcover";

    public static final String LOCKLYRIC = "com.telrizo.music.locklyric";

    public static final String FOLDER_ROOT_PATH = "com.telrizo.music.rootpath";

    public static final String FOLDERJUMP = "com.telrizo.music.folderjump";

    public static final String CHECKFOR_UPDATE = "com.telrizo.checkforupdate";

    /**
     * Unlike most keys here, this one and the other plain keys below lack the "com.telrizo." prefix,
     * so a search by prefix will miss them.
     */
    public static final String FOLDER_CUR_PATH = "folder_cur_path";

    public static final String ISFIRSTSCAN = "com.telrizo.music.firstscan";

    /**
     * 播放页面是显示Text（传过去）
     */
    public static final String SP_SHOW_TITLE = "showtext";
    /**
     * 播放页面封面图
     */
    public static final String PLAY_COVER_ISWIDTH = "com.telrizo.music.coveriswidth";
    /**
     * PLAY_COVER_ISWIDTH and PLAY_COVER_DESIRSE name two separate entries that both begin with
     * "com.telrizo.music.cover". Keep each value character for character, or reads stop matching
     * earlier writes.
     */
    public static final String PLAY_COVER_DESIRSE = "com.telrizo.music.coverdesirse";
    //主页的item长按删除事件
    public final static String LIST_DELETE_ITEM = "com.telrizo.music.DELETEITEM";
    public static final String ALSO_DELETE_FILE = "com.telrizo.deletefile";
    //AutoPlay广播
    public static final String AUTOPLAYMAIN = "com.telrizo.music.autoplaymain";
    //是否断点播放设置
    public static final String MEMORYPLAY = "com.telrizo.music.memoryplay";
    //fiio a 广播
    public static final String FiiO_A = "com.telrizo.music.fiio_a";
    //是否无缝播放
    public static final String SEAMLESSPLAY = "com.telrizo.music.seamlessplay";
    public static final String ENTOSTOP = "com.telrizo.music.entostop";
    //无损
    public static final String LHDC = "com.telrizo.music.lhdc";
    public static final String OPEN_URI = "com.telrizo.music.openuri";
    ///sd路径
    public static final String SD_PATH = "com.telrizo.sdpath";
    ///sd卡卷标名称
    public static final String SD_NAME = "com.telrizo.sdname";
    //新签名
    public static final String NEW_SIGNATURE = "com.telrizo.signature";

    /**
     * This value is MEMORYPLAY's value with ".playflag" added, so matching by prefix on
     * "com.telrizo.music.memoryplay" finds both.
     */
    public static final String MEMORYPLAY_PLAYFLAG = "com.telrizo.music.memoryplay.playflag";
    /**
     * USB_OUTPUT_SP and USB_OUTPUT_TYPE share the usb_output stem with the int codes
     * USB_OUTPUT_D2P, USB_OUTPUT_DOP and USB_OUTPUT_NATIVE near the end of the class, which are 0,
     * 1 and 2.
     */
    public static final String USB_OUTPUT_SP = "usb_output";
    public static final String USB_OUTPUT_TYPE = "usb_output_type";

    public final static String USB_OUTPUT_ONESELF = "usb_output_oneself";

    //封面滚动
    public static final String MODIFY_DEFAULT_COVER = "modifyCover";
    public static final String COVER = "Cover";

    //自动连接设备网络类型
    public static final String SP_RE_CONNECT_DEVICE = "com.telrizo.control.setupReconnectListener";
    //自动连接设备ip地址
    public static final String KEY_LINKER_RECONNECTED_DEVICE_ADDRESS_FOR_WIFI = "key_linker_ip_address";
    //自动连接设备蓝牙地址
    public static final String KEY_LINKER_RECONNECTED_DEVICE_ADDRESS_FOR_BT = "key_linker_address";
    /**
     * SP_LINKER joins its parts with underscores instead of dots, so a search for "com.telrizo."
     * does not find it.
     */
    public static final String SP_LINKER = "com_telrizo_linker";
    ////// 音质记忆
    public static final String USB_AUDIO_MEMORY_VOLUME_SP = "usb_audio_memory_volume";

    //本地音乐搜索
    public static final String LOCALMUSIC_SEARCHNAME = "com.telrizo.music.searchname";
    public static final String LOCALMUSIC_SP = "localmusic_sp";
    /**
     * 记忆本地音乐当前页面的Item
     */
    public static final String LOCALMUSIC_CURRENTITEM = "com.telrizo.music.localmusiccurrentitem";
    /**
     * 添加到播放列表(某一首)
     */
    public static final String ADD_TO_PLAYLIST_SONG = "com.telrizo.addtoplaylistsong";
    /**
     * 添加到播放列表(列表)
     */
    public static final String ADD_TO_PLAYLIST_SONGLIST = "com.telrizo.addtoplaylistlist";
    /**
     * 判断为列表
     */
    public static final String ADD_TO_PLAYLIST_IS_LIST = "com.telrizo.addislist";

    public static final String SETTING_SP_NAME = "setting";


    public static final String SHOW_NAVIGATION = "ShowNavigation";
    public static final String HIDENAVIGATION = "hideNavigation";


    public static final String DB_ALBUM = "album";
    public static final String DB_STYLE = "style";
    public static final String DB_ARTIST = "artist";
    public static final String MYMUSIC_FAVORITE = "Favorite";

    /**
     * From MYMUSIC_SORT down to TABALBUM_SONG_SORT, each value is its constant's name in lower
     * case; for example, TABARTIST_ARTIST_ALBUM_SONG_SORT is "tabartist_artist_album_song_sort".
     */
    public static final String MYMUSIC_SORT = "mymusic_sort";
    public static final String TABARTIST_ARTIST_NAME = "tabartist_artist_name";
    public static final String TABALBUM_ALBUM_NAME = "tabalbum_album_name";
    public static final String TABSTYLE_STYLE_NAME = "tabstyle_style_name";

    public static final String TABARTIST_ARTIST_SORT = "tabartist_artist_sort";
    public static final String TABARTIST_ARTIST_SONG_SORT = "tabartist_artist_song_sort";

    public static final String TABARTIST_ARTIST_ALBUM_NAME = "tabartist_artist_album_name";
    public static final String TABARTIST_ARTIST_ALBUM_SORT = "tabartist_artist_album_sort";
    public static final String TABARTIST_ARTIST_ALBUM_SONG_SORT = "tabartist_artist_album_song_sort";
    public static final String TABSTYLE_STYLE_SONG_SORT = "tabstyle_style_song_sort";
    public static final String TABSTYLE_STYLE_SORT = "tabstyle_style_sort";

    public static final String TABSTYLE_STYLE_ALBUM_NAME = "tabstyle_style_album_name";
    public static final String TABSTYLE_STYLE_ALBUM_SORT = "tabstyle_style_album_sort";
    public static final String TABSTYLE_STYLE_ALBUM_SONG_SORT = "tabstyle_style_album_song_sort";
    public static final String TABSONG_SORT = "tabsong_sort";
    public static final String TABALBUM_ALBUM_SORT = "tabalbum_album_sort";
    public static final String TABALBUM_SONG_SORT = "tabalbum_song_sort";

    public static final String SP_LIB = "com.telrizo.music.lib";
    public static final String SP_LIB_VERSION = "lib_version";
    public static final String SP_FLAG_QUERY = "queryflag";

    /**
     * The JUST_CODE values drop the underscore before "code", so TABARTIST_JUST_CODE is
     * "tabartist_justcode", not its name in lower case.
     */
    public static final String TABARTIST_JUST_CODE = "tabartist_justcode";
    public static final String TABARTIST_JUSTCONTENT_CODE = "tabartist_justcontentcode";
    public static final String TABALBUM_JUST_CODE = "tabalbum_justcode";
    public static final String TABSTYLE_JUST_CODE = "tabstyle_justcode";
    public static final String TABSTYLE_JUSTCONTENT_CODE = "tabstyle_justcontentcode";
    public static final String REPLAY_GAIN_SP = "replay_gain";
    /**
     * REPLAY_GAIN_TYPE shares its stem with REPLAY_GAIN_ALBUM (1) and REPLAY_GAIN_TRACK (2). If
     * the type is read with SharePreferenceHelper.getInt(key), a missing entry gives -1, which is
     * neither code.
     */
    public static final String REPLAY_GAIN_TYPE = "replay_gain_type";

    //通知栏逻辑相关
    public static final int BLINKER_CLOSE = 0;//关闭
    /**
     * The codes are declared in the order 0, 2, 1, so compare against the constants and never by
     * position. If they are read with SharePreferenceHelper.getInt(key), a missing entry gives -1,
     * which matches none of the three.
     */
    public static final int BLINKER_REQUESTER = 2;//扫码机
    public static final int BLINKER_PROVIDER = 1;//音箱

    public static final String IS_FIRST_ADD = "is_first_add_device";

    //设置项里面的通知选项
    public static final String BLINKER_MODE = "blinker_mode";

    //添加音箱存在两种连接方式
    public static final String BLINKER_CONNECT_MODE = "blinker_connect_mode";

    //第一次使用blinker开启应用后，读取blinker的模式
    public static final String BLINKER_FIRST_TIME = "blinker_first_time";
    /**
     * These mode codes are 1 and 2, with no 0 defined here. They reuse the numbers of
     * BLINKER_PROVIDER and BLINKER_REQUESTER, so only the key that holds a value shows which set
     * it belongs to.
     */
    public static final int BLINKER_MODE_BLUETOOTH = 1;//蓝牙模式
    public static final int BLINKER_MODE_WIFI = 2;//wifi模式

    public static final String WIFI_KEEP_PATH = "wifi_keep_path";//记忆wifi上一次打开的路径
    /**
     * WIFI_KEEP_PATH and WIFI_KEEP_PATH_KEY hold different strings, "wifi_keep_path" and
     * "keep_path", so one cannot stand in for the other.
     */
    public static final String WIFI_KEEP_PATH_KEY = "keep_path";//记忆wifi上一次打开的路径

    public static final String FILTER_60S_KEY = "filter60s";//过滤60s判断key值



    public static final String AUDIO_DEVICE_CONNECT = "audiodeviceconnected";
    public static final String RE_CONNECT_DEVICE = "reconnectDevice";

    //////////////////////////////////////////////Usb Disk////////////////////////////////////////////////
    public static final String IS_FIRST_IN = "is_first_in";

    ///////////////////////////////FiiO Music 下载//////////////////////////////////////
    public static final String DOWNLOAD_FILE_PATH = "com.telrizo.downloadFilePath";
    public static final String APK_FILE_NAME = "FiiOMusic.apk";

    public static final String DOWNLOAD_TRACK = "com.telrizo.downloadTrack";
    public static final String DOWNLOAD_TYPE = "com.telrizo.downloadType";

    //设置项里面记录一个上次选中的语言位置
    public static final String LOCATE_LANGUAGE_POSITION = "locate_languge_index";

    //同步部分相关
    public static final String SYNC_PLAY_LIST = "sync_xseries_playlist";


    //USB SAF方式打开USB目录flag
    public static final String ACTION_OPEN_DOCUMENT_TREE_URI = "com.telrizo.documenttreeuri";
    /**
     * The two document tree values differ only by a trailing "1", so they name separate entries.
     */
    public static final String ACTION_OPEN_DOCUMENT_TREE_URI_1 = "com.telrizo.documenttreeuri1";

    //////////////////////////////////配置参数相关///////////////////////////////////////////////////////////////////
    //**USB**//
    public static final int REPLAY_GAIN_ALBUM = 1;//包含多首音频
    public static final int REPLAY_GAIN_TRACK = 2;//仅包含一首音频
    public static final int USB_OUTPUT_D2P = 0;
    public static final int USB_OUTPUT_DOP = 1;
    /**
     * The USB output codes run 0, 1, 2 in declaration order. SWITCH_MODE_ANDROID_VALUE is also 0,
     * so a bare int does not show which group it comes from.
     */
    public static final int USB_OUTPUT_NATIVE = 2;
    public static final int SWITCH_MODE_ANDROID_VALUE = 0;
}
