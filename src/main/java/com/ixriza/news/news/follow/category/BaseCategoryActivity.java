/*
 * Gives media category screens a shared setup. onCreate binds the views, has the subclass build
 * mAdapter, attaches the presenter to the container, sets up the header with a close action and
 * shows the bottom bar if asked. It then installs a linear layout manager and finally calls
 * bindRecyclerAdapter. Subclasses supply initAdapter and setupHeader, and override
 * bindRecyclerAdapter to start loading once the recycler has its adapter. addFeedbackFooter is
 * meant for after data arrives.
 */
package com.ixriza.news.news.follow.category;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixriza.bussiness.framework.core.component.adapter.BaseRecyclerAdapter;
import com.ixriza.bussiness.framework.core.component.layoutmanager.BaseLinearLayoutManager;
import com.ixriza.bussiness.framework.core.component.view.BaseRecyclerView;
import com.ixriza.news.R;
import com.ixriza.news.base.component.header.DefaultHeader;
import com.ixriza.news.base.ui.component.BaseDividerActivity;
import com.ixriza.news.settings.SettingsManager;

public abstract class BaseCategoryActivity extends BaseDividerActivity {

    @BindView(R.id.recycler_view)
    BaseRecyclerView mRecyclerView;
    @BindView(R.id.layout_bottom)
    View mLayoutBottom;
    @BindView(R.id.ff_container)
    FrameLayout mContainer;

    protected BaseRecyclerAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before every step below, since mContainer, mLayoutBottom and
        // mRecyclerView stay null until bound.
        ButterKnife.bind(this);

        // initAdapter runs before bindRecyclerAdapter so that mAdapter is already set when it is
        // handed to the recycler.
        initAdapter();
        if (presenter != null) {
            presenter.attach(mContainer);
        }

        final DefaultHeader header = getHeader();
        if (header != null) {
            // setupHeader is only called when a header exists, and the header's right button
            // closes the screen.
            setupHeader();
            header.setRightClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        // The bottom bar is only ever switched to visible here, so its hidden default must come
        // from the layout.
        if(shouldShowBottom()){
            mLayoutBottom.setVisibility(View.VISIBLE);
        }

        BaseLinearLayoutManager layoutManager = new BaseLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        // This runs last so that overrides which start loading find the layout manager and adapter
        // already installed.
        bindRecyclerAdapter();

    }
    protected void bindRecyclerAdapter(){
        mRecyclerView.setAdapter(mAdapter);
    }

    protected abstract void initAdapter();
    protected abstract void setupHeader();
    protected boolean shouldShowBottom(){
        return false;
    }
    protected boolean canAddFeedbackFooter() {return false;}

    /**
     * All three guards must pass. The subclass must allow a footer, the adapter must exist and the
     * activity must not be finishing, so a result that arrives during teardown adds nothing.
     */
    public final void addFeedbackFooter() {
        if (canAddFeedbackFooter()
                && mAdapter != null && !(isFinishing())) {
            View footer
                    = LayoutInflater.from(BaseCategoryActivity.this)
                    .inflate(R.layout.media_add_feedback_footer, mRecyclerView, false);
            footer.findViewById(R.id.tv_add_feedback).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SettingsManager.getInstance().openFeedback(BaseCategoryActivity.this, "media");
                }
            });
            mAdapter.addFooter(footer);
        }
    }

    @Override
    public final boolean hasPresenter() {
        return true;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.media_fragment_category;
    }

}
