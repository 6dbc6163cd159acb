/*
 * Callback run after SkinManager changes the text-size setting.
 */
package com.ixriza.business.framework.skin;

interface TextSizeListener {
    void onTextSizeChanged();
}
