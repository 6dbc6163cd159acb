/*
 * Decodes each DownStream message by its command string and posts a typed event on the default
 * EventBus. The payload is read as UTF-8 text and parsed with Gson into the model class for that
 * command, and the event is posted even when parsing yields null. A Gson failure stops the command
 * with StreamDecodeException, which SocketManager catches. Commands not listed are ignored.
 */
package com.ixriza.news.answer.api.socket;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixriza.news.answer.api.event.ActivityResultEvent;
import com.ixriza.news.answer.api.event.ActivityStatusEvent;
import com.ixriza.news.answer.api.event.CommentListEvent;
import com.ixriza.news.answer.api.event.CorrectAnswerEvent;
import com.ixriza.news.answer.api.event.IssuedActivityStatusEvent;
import com.ixriza.news.answer.api.event.PreAnswerEvent;
import com.ixriza.news.answer.api.event.QuestionChangedEvent;
import com.ixriza.news.answer.api.event.ResurrectionEvent;
import com.ixriza.news.answer.api.event.SessionCreateEvent;
import com.ixriza.news.answer.api.event.UserCountEvent;
import com.ixriza.news.answer.api.socket.bean.StreamEntity;
import com.ixriza.news.answer.business.main.home.ActivityStatus;
import com.ixriza.news.answer.business.qa.model.ActivityDetail;
import com.ixriza.news.answer.business.qa.model.ActivityResult;
import com.ixriza.news.answer.business.qa.model.AnswerResult;
import com.ixriza.news.answer.business.qa.model.CommentList;
import com.ixriza.news.answer.business.qa.model.Question;
import com.ixriza.news.answer.business.qa.model.UserCount;

import org.greenrobot.eventbus.EventBus;

import java.io.UnsupportedEncodingException;

public final class StreamDispatcher implements StreamHandler {

    /**
     * Returns null for any content type other than "json", so the event then carries null data;
     * for example, an issuedQuestion with contentType "text" posts a QuestionChangedEvent whose
     * data is null.
     */
    private static <T> T parseJson(String contentType, String content, Class<T> clazz) throws StreamDecodeException {
        try {
            if ("json".equals(contentType)) {
                return new Gson().fromJson(content, clazz);
            }
        } catch (Exception e) {
            // Gson's exception is not kept as a cause; callers only learn that decoding failed,
            // and no event is posted for that message.
            throw new StreamDecodeException();
        }
        return null;
    }

    @Override
    public final void onStream(StreamEntity.DownStream response) throws UnsupportedEncodingException, StreamDecodeException {
        if (response == null) return;
        String cmd = response.getCmd();
        String encoding = response.getContentType();
        // Read as UTF-8 even for commands that ignore the payload; toString declares
        // UnsupportedEncodingException, which onStream passes up.
        String content = response.getRspdata().toString("UTF-8");
        if (TextUtils.isEmpty(cmd)) return;

        // Checked before the switch because this command ends with an activity id, e.g.
        // "...activityId=7", which an exact case label cannot match.
        if (cmd.startsWith("answer/getActivityStatus?activityId=")) {
            ActivityStatusEvent event = new ActivityStatusEvent();
            event.data = parseJson(encoding, content, ActivityDetail.class);
            EventBus.getDefault().post(event);
            return;
        }

        switch (cmd) {
            case "answer/issuedActivityStatus": {
                IssuedActivityStatusEvent event = new IssuedActivityStatusEvent();
                event.data = parseJson(encoding, content, ActivityStatus.class);
                EventBus.getDefault().post(event);
                break;
            }
            case "answer/issuedQuestion": {
                QuestionChangedEvent event = new QuestionChangedEvent();
                event.data = parseJson(encoding, content, Question.class);
                EventBus.getDefault().post(event);
                break;
            }
            case "answer/issuedAnswer": {
                PreAnswerEvent event = new PreAnswerEvent();
                event.data = parseJson(encoding, content, AnswerResult.class);
                EventBus.getDefault().post(event);
                break;
            }
            case "answer/issuedComments": {
                // Comment-list, user-count and ping events are taken from obtain pools; the other
                // events are created new each time.
                CommentListEvent event  = CommentListEvent.obtain();
                event.data = parseJson(encoding, content, CommentList.class);
                EventBus.getDefault().post(event);
                break;
            }
            case "answer/issuedActivityResult": {
                ActivityResultEvent event = new ActivityResultEvent();
                event.data = parseJson(encoding, content, ActivityResult.class);
                EventBus.getDefault().post(event);
                break;
            }
            case "answer/issuedUserCount": {
                UserCountEvent event = UserCountEvent.obtain();
                event.data = parseJson(encoding, content, UserCount.class);
                EventBus.getDefault().post(event);
                break;
            }
            // These three commands post an event with no payload, and their content is not parsed.
            case "answer/useResurrectionCoin":
                EventBus.getDefault().post(new ResurrectionEvent());
                break;
            case "answer/resurrectedByShare":
                EventBus.getDefault().post(new CorrectAnswerEvent());
                break;
            case "sessionCreate":
                EventBus.getDefault().post(new SessionCreateEvent());
                break;
            case "ping": {
                // info is null unless the content type is json, and the PingEvent is posted
                // anyway.
                PingInfo info = parseJson(encoding, content, PingInfo.class);
                PingEvent event = PingEvent.obtain();
                event.pingInfo = info;
                EventBus.getDefault().post(event);
                break;
            }
        }
    }

}
