/*
 * Describes one music item as nine string fields with getters and setters. Ids, dates and paths
 * stay as the text given, so nothing here parses addDate or checks that filePath or image point to
 * anything.
 */
package com.selviro.ai.data.response;

public class MusicData {

    private String id;
    /**
     * cateId is a plain string; it is not linked to any category object in this class.
     */
    private String    cateId;
    private String    name;
    private String    singer;
    private String    image;
    /**
     * Stored as given; this class does not open, load or validate the file.
     */
    private String    filePath;
    private String    addDate;
    private String    rand;
    private String    lang;

    public String getAddDate() {
        return addDate;
    }

    public String getCateId() {
        return cateId;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getLang() {
        return lang;
    }

    public String getName() {
        return name;
    }

    public String getRand() {
        return rand;
    }

    public String getSinger() {
        return singer;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRand(String rand) {
        this.rand = rand;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    /**
     * Prints all nine fields in declaration order, each in single quotes, so an unset field shows
     * as 'null'.
     */
    @Override
    public String toString() {
        return "MusicData{" +
                "id='" + id + '\'' +
                ", cateId='" + cateId + '\'' +
                ", name='" + name + '\'' +
                ", singer='" + singer + '\'' +
                ", image='" + image + '\'' +
                ", filePath='" + filePath + '\'' +
                ", addDate='" + addDate + '\'' +
                ", rand='" + rand + '\'' +
                ", lang='" + lang + '\'' +
                '}';
    }
}
