/*
 * Implemented by views that update themselves on a skin change; SkinLayoutFactory records them.
 */
package com.ixriza.business.framework.skin;

public interface SkinRefreshable {
    void refresh();
}
