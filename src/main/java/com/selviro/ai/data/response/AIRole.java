/*
 * Describes one role entry, filled in two ways: the no-argument constructor leaves everything at
 * zero or null for the setters to fill title, thumb, usages and views, while the three-argument
 * constructor sets only id and the two integer resource ids.
 */
package com.selviro.ai.data.response;

public class AIRole {

    private int id;
    private String title;
    private String thumb;
    private int usages;
    /**
     * A string, unlike the int usages, so no arithmetic is done on it here.
     */
    private String views;

    /**
     * Set only through the three-argument constructor or the setters; they stay 0 otherwise.
     */
    private int titleResId;
    private int imageResId;

    public AIRole() {
    }

    public AIRole(int id, int titleResId, int imageResId) {
        this.id = id;
        this.titleResId = titleResId;
        this.imageResId = imageResId;
    }

    /**
     * Prints id and the four text and count fields only; titleResId and imageResId are left out.
     */
    @Override
    public String toString() {
        return "AIRole{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", thumb='" + thumb + '\'' +
                ", usages=" + usages +
                ", views='" + views + '\'' +
                '}';
    }

    public int getId() {
        return id;
    }

    public int getImageResId() {
        return imageResId;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public int getUsages() {
        return usages;
    }

    public String getViews() {
        return views;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleResId(int titleResId) {
        this.titleResId = titleResId;
    }

    public void setUsages(int usages) {
        this.usages = usages;
    }

    public void setViews(String views) {
        this.views = views;
    }
}
