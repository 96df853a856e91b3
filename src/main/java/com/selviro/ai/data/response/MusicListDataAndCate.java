/*
 * Pairs a category name with the MusicData items listed under it; the name is not checked against
 * the cateId values inside the items.
 */
package com.selviro.ai.data.response;

import java.util.List;

public class MusicListDataAndCate {

    private String cateName;
    private List<MusicData> musicList;

    public String getCateName() {
        return cateName;
    }

    public List<MusicData> getMusicList() {
        return musicList;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public void setMusicList(List<MusicData> musicList) {
        this.musicList = musicList;
    }

    @Override
    public String toString() {
        // Prints the whole nested list through each MusicData's toString.
        return "MusicListDataAndCate{" +
                "cateName='" + cateName + '\'' +
                ", musicList=" + musicList +
                '}';
    }
}
