/*
 * Lists a question's answer options, first as choices the user may pick once, then as result bars.
 * replaceItems loads a new question and resets the pick and result state. select records the
 * single pick. showAnswerStats then locks selection, totals the per-answer counts and finds the
 * correct option, and every row is redrawn with its vote share and a drawable marking it correct,
 * a wrong pick or neutral.
 */
package com.ixriza.news.answer.business.qa.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixriza.bussiness.framework.core.component.adapter.BaseRecyclerAdapter;
import com.ixriza.news.answer.R;
import com.ixriza.news.answer.business.qa.model.AnswerResult;
import com.ixriza.news.answer.business.qa.model.Question;
import com.ixriza.news.answer.widget.view.QAOptionView;

import java.util.List;

public final class QAAdapter extends BaseRecyclerAdapter<Question.Option> {
    /**
     * showAnswerStats clears this and replaceItems restores it; while it is false, select refuses
     * every pick.
     */
    public boolean selectable;
    private AnswerResult answerResult;
    /**
     * -1 means no correct option has been found or no pick has been made; replaceItems resets both
     * for each new question.
     */
    private int correctPosition = -1;
    private int selectedPosition = -1;
    private int totalAnswers;
    private boolean showResult;

    public QAAdapter(Context context) {
        super(context);
    }

    @Override
    public final void replaceItems(List items) {
        selectedPosition = -1;
        correctPosition = -1;
        showResult = false;
        selectable = true;
        super.replaceItems(items);
    }

    public final void showAnswerStats(AnswerResult answerResult) {
        selectable = false;
        this.answerResult = answerResult;
        totalAnswers = 0;
        // Sums every answer's count into the bar maximum; for example, counts "30" and "70" give
        // 100, so a 30 bar fills 30 of 100.
        for (String key : answerResult.getAnswerStats().keySet()) {
            totalAnswers += parseCount((String) answerResult.getAnswerStats().get(key));
        }
        for (Question.Option option : items) {
            // If several options carry the correct answer, the last match wins.
            if (option.getAnswer().equals(answerResult.getCorrectAnswer())) {
                correctPosition = items.indexOf(option);
            }
        }
        showResult = true;
        notifyDataSetChanged();
    }

    @Override
    protected final BaseViewHolder<Question.Option> createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.qa_item_qa, parent, false);
        return new QABaseViewHolder(view);
    }

    @Override
    protected final void bindItemViewHolder(BaseViewHolder holder, int position, Question.Option item) {
        Question.Option option = (Question.Option) item;
        QABaseViewHolder realHolder = (QABaseViewHolder) holder;
        realHolder.mTvOption.setOptionTextColor(R.color.qa_option);
        if (showResult) {
            realHolder.mTvOption.setMax(totalAnswers);
            // An option missing from the stats, or one with a non-numeric count, shows 0 because
            // parseCount returns 0.
            realHolder.mTvOption.setProgress(parseCount((String) answerResult.getAnswerStats().get(option.getAnswer())));
        } else {
            if (position == selectedPosition) {
                realHolder.mTvOption.setOptionTextColor(R.color.qa_option_sel);
            }
            realHolder.mTvOption.setProgress(0);
        }
        // With results shown, the correct option gets the correct drawable, a wrong pick gets the
        // error drawable and the others get the default. Before results, only the pick gets the
        // selected stroke.
        realHolder.mTvOption.setProgressDrawable(ContextCompat.getDrawable(context, showResult ? position == correctPosition ? R.drawable.qa_layer_list_option_correct : position == selectedPosition ? R.drawable.qa_layer_list_option_error : R.drawable.qa_layer_list_option_def : position == selectedPosition ? R.drawable.qa_stroke_option_sel : R.drawable.qa_stroke_option_def));
        realHolder.mTvOption.setProgressNumVisibility(showResult);
        realHolder.mTvOption.setOption(option.getOption());
    }

    @Override
    protected final int getItemType(int position) {
        return 0;
    }

    public final boolean select(int pos) {
        // Only the first pick before results counts; the return value tells the caller whether it
        // took effect.
        if (selectedPosition >= 0 || !selectable) {
            return false;
        }
        selectedPosition = pos;
        notifyItemChanged(selectedPosition);
        return true;
    }

    private static int parseCount(String value) {
        try {
            // Null or non-numeric text is logged and counted as zero, so it adds nothing to the
            // total.
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }

    class QABaseViewHolder extends BaseViewHolder<Question.Option> {
        @BindView(R.id.qaov_option)
        QAOptionView mTvOption;

        private QABaseViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
