/*
 * A search field made of an EditText plus search and close icons, inflated from a layout and bound
 * through ButterKnife. Styled attributes set the hint and whether typing is allowed. Each text
 * change strips metric-affecting spans, passes the plain text to the query listener and shows the
 * close icon only while there is text. The close icon empties the field, which runs that same
 * path. A keyboard search action submits the current text once a listener has been set.
 */
package com.ixriza.news.news.board.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.CharacterStyle;
import android.text.style.MetricAffectingSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixriza.news.R;

public class SearchView extends RelativeLayout{

    @BindView(R.id.et_search_content)
    EditText mEtSearchContent;
    @BindView(R.id.iv_search)
    ImageView mIvSearch;
    @BindView(R.id.iv_close)
    ImageView mIvClose;

    private       String hintText;
    /**
     * Read once in the constructor. The input type never changes afterwards because setEditable is
     * private.
     */
    private final boolean  editable;

    /**
     * Both methods do nothing and return false, so callers override only the callback they need.
     */
    public static class SimpleQueryTextListener implements android.support.v7.widget.SearchView.OnQueryTextListener {

       public boolean onQueryTextSubmit(String query) {
            return false;
        }

       public boolean onQueryTextChange(String newText) {
            return false;
        }
    }

    SimpleQueryTextListener queryListener;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        final TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.BoardSearchView);
        // Styleable indexes of the hint and editable attributes
        this.hintText = typedArray.getString(R.styleable.BoardSearchView_boardSearchHint);
        // editable is true when the attribute is absent.
        this.editable = typedArray.getBoolean(R.styleable.BoardSearchView_boardSearchEditable, true);

        inflate(getContext(), R.layout.board_content_search_view, this);
        ButterKnife.bind(this);

        mIvClose.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                mEtSearchContent.setText("");
            }
        });
        setHintText(hintText);
        setEditable(editable);
        mEtSearchContent.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                // MetricAffectingSpan instances change how text is measured, such as its size or
                // typeface. They are removed so the field keeps its own style.
                CharacterStyle[] oldSpans = editable.getSpans(0, editable.length(), MetricAffectingSpan.class);
                for (CharacterStyle oldSpan : oldSpans) {
                    editable.removeSpan(oldSpan);
                }
                if (queryListener != null) {
                    queryListener.onQueryTextChange(editable.toString());
                }
                // Empty text hides the close icon, for example after a close click sets "".
                if (editable.toString().isEmpty()) {
                    mIvClose.setVisibility(GONE);
                } else {
                    mIvClose.setVisibility(VISIBLE);
                }
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
        });
        // Recycled only after both attributes have been read.
        typedArray.recycle();
    }

    public void clearFocus() {
        super.clearFocus();
        mEtSearchContent.clearFocus();
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
        // An empty hint is stored but leaves the current hint on the EditText unchanged.
        if (TextUtils.isEmpty(this.hintText)) {
            return;
        }
        mEtSearchContent.setHint(this.hintText);
    }

    public void setHintColor(int color) {
        mEtSearchContent.setHintTextColor(color);
    }

    public void setText(String searchText) {
        // Null or empty text is ignored, so this cannot clear the field; the close icon does that.
        if (TextUtils.isEmpty(searchText)) {
            return;
        }
        mEtSearchContent.setText(searchText);
    }

    public void setOnQueryTextListener(SimpleQueryTextListener queryTextListener) {
        // Null is ignored, so any earlier listener is kept. The editor action listener is set only
        // here.
        if (queryTextListener == null) {
            return;
        }
        this.queryListener = queryTextListener;
        this.mEtSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only action code 3 submits. Returning false for other codes leaves the action
                // unconsumed, and the listener's result decides this for submits.
                if (i != 3 || queryListener == null) {
                    return false;
                }
                return queryListener.onQueryTextSubmit(getInputString());
            }
        });
    }

    public String getInputString() {
        return mEtSearchContent.getText().toString();
    }

    private void setEditable(boolean editable) {
        // Text input without suggestions, or no input at all
        mEtSearchContent.setInputType(editable ? 524289 : 0);
    }
}
