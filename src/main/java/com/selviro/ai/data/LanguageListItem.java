/*
 * Describes one selectable language: display resource ids, a language code, a voice name, and
 * settings for the speech engines. Every constructor copies lang into itsLang and aiAsrLang, so
 * the three start equal and differ only after their setters run. The resource ids and the
 * selection flag are transient, so they stay out of serialized output. langName and imageName are
 * never set by a constructor and stay null until their setters run.
 */
package com.selviro.ai.data;

public class LanguageListItem {


    /**
     * 语言名字资源id
     */
    transient private int langNameResId;

    /**
     * 语言国旗资源id
     */
    transient private int areaImageResId;

    /**
     * 语言
     */
    private String lang;

    /**
     * 语言名字
     */
    private String langName;

    /**
     * 国旗图片
     */
    private String imageName;

    /**
     * 发言人名字
     */
    private String spokesman;

    /**
     * Transient, so it starts false and comes back false after deserialization whatever was
     * stored.
     */
    transient private boolean isSelect;

    /**
     * 讯飞 语言
     */
    private String language;
    /**
     * 讯飞 口音
     */
    private String accent;
    /**
     * 讯飞 领域
     */
    private String domain;

    /**
     * 讯飞 录音转文字 通道数
     */
    private String raasrChannel;


    /**
     * RTASRV2 语言
     */
    private String itsLang;


    /**
     * AIASR 识别语言
     */
    private String aiAsrLang;

    /**
     * Copies lang into both engine codes; for lang "en", itsLang and aiAsrLang are also "en" until
     * setItsLang or setAiAsrLang changes them. spokesman, language, accent, domain and
     * raasrChannel stay null.
     */
    public LanguageListItem(int areaImageResId, int langNameResId, String lang) {
        this.areaImageResId = areaImageResId;
        this.langNameResId = langNameResId;
        this.lang = lang;

        itsLang = lang;
        aiAsrLang = lang;
    }

    /**
     * Same copying as the three-argument form, plus spokesman; the engine fields and raasrChannel
     * stay null.
     */
    public LanguageListItem(int areaImageResId, int langNameResId, String lang, String spokesman) {
        this.langNameResId = langNameResId;
        this.areaImageResId = areaImageResId;
        this.lang = lang;

        itsLang = lang;
        aiAsrLang = lang;

        this.spokesman = spokesman;
    }

    /**
     * Adds the engine language, accent and domain; raasrChannel stays null.
     */
    public LanguageListItem(int areaImageResId, int langNameResId, String lang, String spokesman, String language, String accent, String domain) {
        this.langNameResId = langNameResId;
        this.areaImageResId = areaImageResId;
        this.lang = lang;

        itsLang = lang;
        aiAsrLang = lang;

        this.spokesman = spokesman;
        this.language = language;
        this.accent = accent;
        this.domain = domain;
    }

    /**
     * Adds raasrChannel only, so language, accent and domain stay null; it is told apart from the
     * seven-argument form by its argument count.
     */
    public LanguageListItem(int areaImageResId, int langNameResId, String lang, String spokesman, String raasrChannel) {
        this.langNameResId = langNameResId;
        this.areaImageResId = areaImageResId;
        this.lang = lang;

        itsLang = lang;
        aiAsrLang = lang;

        this.spokesman = spokesman;
        this.raasrChannel = raasrChannel;
    }

    public String getAccent() {
        return accent;
    }

    public String getAiAsrLang() {
        return aiAsrLang;
    }

    public int getAreaImageResId() {
        return areaImageResId;
    }

    public String getDomain() {
        return domain;
    }

    public String getImageName() {
        return imageName;
    }

    /**
     * Paired with setIsSelect; the getter name keeps the Is prefix of the field.
     */
    public boolean getIsSelect() {
        return isSelect;
    }

    public String getItsLang() {
        return itsLang;
    }

    public String getLang() {
        return lang;
    }

    public String getLangName() {
        return langName;
    }

    public int getLangNameResId() {
        return langNameResId;
    }

    public String getLanguage() {
        return language;
    }

    public String getRaasrChannel() {
        return raasrChannel;
    }

    public String getSpokesman() {
        return spokesman;
    }

    public void setAccent(String accent) {
        this.accent = accent;
    }

    public void setAiAsrLang(String aiAsrLang) {
        this.aiAsrLang = aiAsrLang;
    }

    public void setAreaImageResId(int areaImageResId) {
        this.areaImageResId = areaImageResId;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setIsSelect(boolean select) {
        isSelect = select;
    }

    public void setItsLang(String itsLang) {
        this.itsLang = itsLang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLangName(String langName) {
        this.langName = langName;
    }

    public void setLangNameResId(int langNameResId) {
        this.langNameResId = langNameResId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setRaasrChannel(String raasrChannel) {
        this.raasrChannel = raasrChannel;
    }

    public void setSpokesman(String spokesman) {
        this.spokesman = spokesman;
    }

    @Override
    public String toString() {
        // Leaves out isSelect, itsLang, aiAsrLang, language, accent, domain and raasrChannel, so
        // two items that differ only in engine settings print the same.
        return "LanguageListItem{" +
                "langNameResId=" + langNameResId +
                ", areaImageResId=" + areaImageResId +
                ", lang='" + lang + '\'' +
                ", langName='" + langName + '\'' +
                ", imageName='" + imageName + '\'' +
                ", spokesman='" + spokesman + '\'' +
                '}';
    }
}
