/*
 * Holds three music lists: topList and recommendList are flat MusicData lists, while bottomList
 * groups items under category names through MusicListDataAndCate. Any list not set stays null, and
 * toString prints every nested item through its own toString.
 */
package com.selviro.ai.data.response;

import java.util.List;

public class MusicListData {

    private List<MusicData> topList;
    private List<MusicData> recommendList;
    /**
     * Two levels deep: each entry wraps its own list of MusicData.
     */
    private List<MusicListDataAndCate> bottomList;

    public List<MusicListDataAndCate> getBottomList() {
        return bottomList;
    }

    public List<MusicData> getRecommendList() {
        return recommendList;
    }

    public List<MusicData> getTopList() {
        return topList;
    }

    public void setBottomList(List<MusicListDataAndCate> bottomList) {
        this.bottomList = bottomList;
    }

    public void setRecommendList(List<MusicData> recommendList) {
        this.recommendList = recommendList;
    }

    public void setTopList(List<MusicData> topList) {
        this.topList = topList;
    }

    @Override
    public String toString() {
        return "MusicListData{" +
                "topList=" + topList +
                ", recommendList=" + recommendList +
                ", bottomList=" + bottomList +
                '}';
    }
}
