package com.ixriza.news.news.content.comment.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixriza.business.framework.base.annotation.TypeAnnotationB;

import java.util.ArrayList;

/**
 * The type Comment.
 */
@TypeAnnotationB
public class Comment implements Parcelable,Cloneable {
    /**
     * TYPE_* are the values that isReply and isReReply test type against.
     */
    public static final String TYPE_REPLY = "reply";

    public static final String TYPE_REREPLY = "reReply";

    public static final String ACTION_COPY = "copy";

    public static final String ACTION_REPORT = "report";

    public static final String ACTION_DELETE = "delete";

    /**
     * The Id.
     */
    private long id;

    /**
     * The User id.
     */
    private long userId;

    /**
     * The Nickname.
     */
    private String nickname;

    /**
     * The Avatar.
     */
    private String avatar;

    /**
     * The Content.
     */
    private String content;

    /**
     * The Create time.
     */
    private long createTime;

    /**
     * The Action types.
     */
    private String[] actionTypes;

    /**
     * The Replys.
     */
    private ArrayList<Comment> replys;

    /**
     * The Is more replys.
     */
    private int isMoreReplys;

    /**
     * The Reply count.
     */
    private int replyCount;

    /**
     * The Is liked.
     */
    private int isLiked;

    /**
     * The Like count.
     */
    private int likeCount;

    /**
     * The At user id.
     */
    private long atUserId;

    /**
     * The At username.
     */
    private String atUsername;

    /**
     * The Type.
     */
    private String type;

    /**
     * Gets id.
     *
     * @return the id
     */
    public long getId() {
        return id;
    }

    /**
     * Sets id.
     *
     * @param id the id
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * Gets user id.
     *
     * @return the user id
     */
    public long getUserId() {
        return userId;
    }

    /**
     * Sets user id.
     *
     * @param userId the user id
     */
    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Gets nickname.
     *
     * @return the nickname
     */
    public String getNickname() {
        return nickname;
    }

    /**
     * Sets nickname.
     *
     * @param nickname the nickname
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Gets avatar.
     *
     * @return the avatar
     */
    public String getAvatar() {
        return avatar;
    }

    /**
     * Sets avatar.
     *
     * @param avatar the avatar
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Gets content.
     *
     * @return the content
     */
    public String getContent() {
        return content;
    }

    /**
     * Sets content.
     *
     * @param content the content
     */
    public void setContent(String content) {
        this.content = content;
    }


    /**
     * Gets create time.
     *
     * @return the create time
     */
    public long getCreateTime() {
        return createTime;
    }

    /**
     * Sets create time.
     *
     * @param createTime the create time
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Get action types string [ ].
     *
     * @return the string [ ]
     */
    public String[] getActionTypes() {
        return actionTypes;
    }

    /**
     * Sets action types.
     *
     * @param actionTypes the action types
     */
    public void setActionTypes(String[] actionTypes) {
        this.actionTypes = actionTypes;
    }


    /**
     * Gets replys.
     *
     * @return the replys
     */
    public ArrayList<Comment> getReplys() {
        // Returns the live list, not a copy; the reply adapter adds to it and removes from it in
        // place.
        return replys;
    }

    /**
     * Sets replys.
     *
     * @param replys the replys
     */
    public void setReplys(ArrayList<Comment> replys) {
        this.replys = replys;
    }

    /**
     * Gets is more replys.
     *
     * @return the is more replys
     */
    public boolean getIsMoreReplys() {
        // Stored as an int flag. Only 1 reads as true, so 0, 2 or any other value reads false.
        return isMoreReplys == 1;
    }

    /**
     * Sets is more replys.
     *
     * @param isMoreReplys the is more replys
     */
    public void setIsMoreReplys(int isMoreReplys) {
        this.isMoreReplys = isMoreReplys;
    }

    /**
     * Gets reply count.
     *
     * @return the reply count
     */
    public int getReplyCount() {
        return replyCount;
    }

    /**
     * Sets reply count.
     *
     * @param replyCount the reply count
     */
    public void setReplyCount(int replyCount) {
        // Kept apart from replys.size(); callers adjust it themselves, as the reply adapter does
        // when adding or removing.
        this.replyCount = replyCount;
    }

    /**
     * Gets is liked.
     *
     * @return the is liked
     */
    public boolean getIsLiked() {
        // Same int flag as isMoreReplys: only 1 is true.
        return isLiked == 1;
    }

    /**
     * Sets is liked.
     *
     * @param isLiked the is liked
     */
    public void setIsLiked(boolean isLiked) {
        // Writes only 1 or 0, so a value set here always reads back the same through getIsLiked.
        this.isLiked = isLiked ? 1 : 0;
    }

    /**
     * Gets like count.
     *
     * @return the like count
     */
    public int getLikeCount() {
        return likeCount;
    }

    /**
     * Sets like count.
     *
     * @param likeCount the like count
     */
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    /**
     * Gets at user id.
     *
     * @return the at user id
     */
    public long getAtUserId() {
        return atUserId;
    }

    /**
     * Sets at user id.
     *
     * @param atUserId the at user id
     */
    public void setAtUserId(long atUserId) {
        this.atUserId = atUserId;
    }

    /**
     * Gets at username.
     *
     * @return the at username
     */
    public String getAtUsername() {
        return atUsername;
    }

    /**
     * Sets at username.
     *
     * @param atUsername the at username
     */
    public void setAtUsername(String atUsername) {
        this.atUsername = atUsername;
    }

    /**
     * Gets type.
     *
     * @return the type
     */
    public String getType() {
        return type;
    }


    /**
     * Is reply boolean.
     *
     * @return the boolean
     */
    public boolean isReply(){
        return type.equals(TYPE_REPLY);
    }

    /**
     * Is reReply boolean.
     *
     * @return the boolean
     */
    public boolean isReReply(){
        return type.equals(TYPE_REREPLY);
    }

    /**
     * Sets type.
     *
     * @param type the type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Parcelable needs CREATOR, and the parcel constructor also uses it to rebuild nested replies.
     */
    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel in) {
            return new Comment(in);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };

    /**
     * Gets the parcel creator.
     *
     * @return the creator
     */
    public static Creator<Comment> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Comment(Parcel) constructor exactly. Parcel stores
        // no field names, so a reorder or an added field on one side shifts every later read.
        // isMoreReplys and isLiked travel as raw ints, so values other than 0 or 1 survive.
        dest.writeLong(this.id);
        dest.writeLong(this.userId);
        dest.writeString(this.nickname);
        dest.writeString(this.avatar);
        dest.writeString(this.content);
        dest.writeLong(this.createTime);
        dest.writeStringArray(this.actionTypes);
        dest.writeTypedList(this.replys);
        dest.writeInt(this.isMoreReplys);
        dest.writeInt(this.replyCount);
        dest.writeInt(this.isLiked);
        dest.writeInt(this.likeCount);
        dest.writeLong(this.atUserId);
        dest.writeString(this.atUsername);
        dest.writeString(this.type);
    }

    /**
     * Instantiates a new Comment.
     */
    public Comment(){}

    protected Comment(Parcel in) {
        // Reads in the same order as writeToParcel. createStringArray and createTypedArrayList
        // return null when null was written, so an absent actionTypes or replys stays null.
        this.id = in.readLong();
        this.userId = in.readLong();
        this.nickname = in.readString();
        this.avatar = in.readString();
        this.content = in.readString();
        this.createTime = in.readLong();
        this.actionTypes = in.createStringArray();
        // Each nested reply is rebuilt through CREATOR, so replies of replies come back too.
        this.replys = in.createTypedArrayList(Comment.CREATOR);
        this.isMoreReplys = in.readInt();
        this.replyCount = in.readInt();
        this.isLiked = in.readInt();
        this.likeCount = in.readInt();
        this.atUserId = in.readLong();
        this.atUsername = in.readString();
        this.type = in.readString();
    }

    @Override
    public Comment clone() {
        // super.clone copies every field as is. Comment is Cloneable, so the catch never runs.
        Comment result = null;
        try {
            result = (Comment) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        // The reply list is copied, so adding or removing replies on the clone leaves the original
        // list alone. ArrayList.clone is shallow, though: the reply Comment objects and the
        // actionTypes array stay shared.
        if(replys != null && result != null){
            result.setReplys((ArrayList<Comment>)replys.clone());
        }

        return result;
    }

}
