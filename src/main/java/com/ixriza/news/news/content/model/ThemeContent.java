/*
 * List-item model that adds a theme id to ContentBase and makes getId return it instead of the id
 * stored through setId.
 */
package com.ixriza.news.news.content.model;

import com.ixriza.business.framework.base.annotation.TypeAnnotationB;

@TypeAnnotationB
public class ThemeContent extends ContentBase {

    private long themeId;

    public long getThemeId() {
        return themeId;
    }

    public void setThemeId(long themeId) {
        this.themeId = themeId;
    }

    @Override
    public long getId() {
        return themeId;
    }
}
