/*
 * Groups a list of AIRole entries under a category id and title, and its toString embeds each
 * role's own toString.
 */
package com.selviro.ai.data.response;

import java.util.List;

public class AIRolesCate {
    private int              id;
    private String           title; @Override
    public String toString() {
        return "AIRolesCate{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", roles=" + roles +
                '}';
    }

    public int getId() {
        return id;
    }

    public List<AIRole> getRoles() {
        return roles;
    }

    public String getTitle() {
        return title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRoles(List<AIRole> roles) {
        this.roles = roles;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    /**
     * Declared last, yet the methods above still use it, since field order does not limit access
     * inside a class.
     */
    private List<AIRole>roles;
}
