/*
 * Tab for a board strip that inflates a name label and an indicator into itself, then restyles
 * them when selection changes. The two typefaces and the horizontal padding live in static fields,
 * so the first instance loads them and later instances reuse them. setSelected passes the flag to
 * applyState, which changes text size, typeface and indicator visibility only on a real
 * transition. Sizes given to setSelectTextSize or setUnSelectTextSize therefore show up only at
 * the next transition, not at once.
 */
package com.ixriza.news.news.home;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;

import com.ixriza.news.R;
import com.ixriza.news.base.component.uimode.view.BaseDraweeView;
import com.ixriza.news.base.component.uimode.view.UIModeConstraintLayout;
import com.ixriza.news.base.component.uimode.view.UIModeTextView;
import com.ixriza.news.base.util.FontUtils;

public final class BoardTabView extends UIModeConstraintLayout {
    /**
     * Shared by every instance; built from font assets by the first constructor that finds them
     * null.
     */
    private static Typeface normalTypeface;
    private static Typeface selectedTypeface;
    private static int tabPaddingLeft;
    private UIModeTextView nameView;
    private BaseDraweeView indicatorView;

    private int boardId = -1;
    private int position;
    private boolean selected = false;
    private boolean firstSelectPending = true;

    /**
     * Defaults 20 and 18, used only when applyState sees a selection transition.
     */
    private int selectedTextSize = 20;
    private int unselectedTextSize = 18;

    public BoardTabView(Context context, int boardId, int position) {
        super(context);
        if (normalTypeface == null) {
            normalTypeface = Typeface.createFromAsset(getContext().getAssets(), FontUtils.getNormalFontPath());
        }
        if (selectedTypeface == null) {
            selectedTypeface = Typeface.createFromAsset(getContext().getAssets(), FontUtils.getBoldFontPath());
        }
        // A dimension that resolves to zero leaves this at zero, so every later constructor reads
        // the resource again.
        if (tabPaddingLeft <= 0) {
            tabPaddingLeft = getResources().getDimensionPixelSize(R.dimen.news_board_tab_padding_left_normal);
        }
        this.boardId = boardId;
        this.position = position;
        LayoutInflater.from(getContext()).inflate(R.layout.news_fragment_board_tab_item, this);
        // Left and right padding are equal; top and bottom are always zero.
        setPadding(tabPaddingLeft, 0, tabPaddingLeft, 0);

        nameView = (UIModeTextView) findViewById(R.id.tv_name);
        indicatorView = (BaseDraweeView) findViewById(R.id.iv_indicator);
    }

    public final void setName(String name) {
        // A null name clears the label instead of passing null to setText.
        nameView.setText(name == null ? "" : name);
    }

    @Override
    public final void setSelected(boolean selected) {
        super.setSelected(selected);
        if (firstSelectPending) {
            applyState(selected);
            firstSelectPending = false;
        } else {
            applyState(selected);
        }
    }

    public final void setSelectTextSize(int size) {
        selectedTextSize = size;
    }

    public final void setUnSelectTextSize(int size) {
        unselectedTextSize = size;
    }

    /**
     * Compares the request with the remembered flag, which starts false. For example, a first
     * setSelected(false) changes nothing and keeps the inflated layout's look, while
     * setSelected(true) then applies selectedTextSize, the bold face and a visible indicator. A
     * repeated call with the same value only re-stores the flag.
     */
    private void applyState(boolean selected) {
        if (selected && !this.selected) {
            nameView.setTextSize(selectedTextSize);
            nameView.setTypeface(selectedTypeface);
            indicatorView.setVisibility(VISIBLE);
        } else if (!selected && this.selected) {
            nameView.setTextSize(unselectedTextSize);
            nameView.setTypeface(normalTypeface);
            indicatorView.setVisibility(INVISIBLE);
        }
        this.selected = selected;
    }
}
