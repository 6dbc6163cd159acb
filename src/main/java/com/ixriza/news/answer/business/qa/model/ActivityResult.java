/*
 * Holds an activity's final result (id, winner count, reward and question count) and lets Android
 * pass it between components as a Parcelable. writeToParcel and the Parcel constructor handle the
 * fields in the same order, and CREATOR is how the framework rebuilds instances.
 */
package com.ixriza.news.answer.business.qa.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixriza.business.framework.base.annotation.TypeAnnotationB;

/**
 * 活动结果
 */
@TypeAnnotationB
public class ActivityResult implements Parcelable {

    ///活动id
    private long id;

    ///获胜人数
    private long winnerCount;

    ///奖励
    private long agvCount;

    ///题目数量
    private int questionCount;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getWinnerCount() {
        return winnerCount;
    }

    public void setWinnerCount(long winnerCount) {
        this.winnerCount = winnerCount;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }
    public long getAgvCount() {
        return agvCount;
    }

    public void setAgvCount(long agvCount) {
        this.agvCount = agvCount;
    }

    @Override
    public int describeContents() {
        // Zero tells the framework the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is id, winnerCount, agvCount, questionCount and must match the reads in
        // ActivityResult(Parcel); any added field has to go in both places at the same position,
        // or values shift into the wrong fields.
        dest.writeLong(this.id);
        dest.writeLong(this.winnerCount);
        dest.writeLong(this.agvCount);
        dest.writeInt(this.questionCount);
    }

    public ActivityResult() {
    }

    protected ActivityResult(Parcel in) {
        this.id = in.readLong();
        this.winnerCount = in.readLong();
        this.agvCount = in.readLong();
        this.questionCount = in.readInt();
    }

    public static final Parcelable.Creator<ActivityResult> CREATOR = new Parcelable.Creator<ActivityResult>() {
        @Override
        public ActivityResult createFromParcel(Parcel source) {
            return new ActivityResult(source);
        }

        @Override
        public ActivityResult[] newArray(int size) {
            return new ActivityResult[size];
        }
    };
}
