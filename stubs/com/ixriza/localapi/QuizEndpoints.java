// Part of the local stand-in for the news app's servers (see LocalApi): the live quiz's HTTP calls,
// answered by the quiz server stand-in (com.ixriza.quiz.server.QuizServer), which also holds the
// quiz socket. The app sends them to the domains sys/getConfig points at this stand-in.
package com.ixriza.localapi;

import com.ixriza.localapi.LocalApi.ApiError;
import com.ixriza.localapi.LocalApi.Request;
import com.ixriza.quiz.server.QuizServer;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/**
 * The quiz part of sys/getConfig ("answer": the rule and mall pages, the new-user guide's question,
 * from quiz.json; page paths made absolute on the address the request came to); the rule and mall
 * pages themselves (quiz.json's "pages"); getIp (gateway); answer/getActivityPage, answer/useInvitationCode, answer/answer,
 * answer/enteredNewUserGuide, answer/incrNewUserCoin (news API). The quiz server, and with it its
 * round, starts on the first of these calls over {@link #roundFile}; it knows a signed-in player by
 * the user that user/getInfo gives for the session.
 */
@SuppressWarnings("unchecked")
public final class QuizEndpoints {

    /** The round the quiz server plays (set it before the first quiz call to play another). */
    public File roundFile = new File("stubs/com/ixriza/quiz/server/round.json");
    private QuizServer server;
    private LocalApi api;
    private final JsonObject answerConfig;

    QuizEndpoints(File dataFile) throws IOException {
        answerConfig = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    void register(LocalApi api) {
        api.quiz = this;
        this.api = api;
        LocalApi.Endpoint config = api.endpoints.get("sys/getConfig");
        api.route("sys/getConfig", request -> {
            Object answer = config.answer(request);
            JsonObject quiz = answerConfig.deepCopy();
            quiz.remove("pages");
            JsonObject pages = quiz.getAsJsonObject("config");
            for (String page : new String[]{"activeRule", "mallRule", "shareUrl"}) {
                pages.addProperty(page, request.baseUrl + pages.get(page).getAsString());
            }
            ((Map<String, Object>) answer).put("answer", new Gson().fromJson(quiz, Map.class));
            return answer;
        });
        for (Map.Entry<String, com.google.gson.JsonElement> page : answerConfig.getAsJsonObject("pages").entrySet()) {
            api.route(page.getKey(), request -> new LocalApi.Raw(page.getValue().getAsString()));
        }
        for (String path : new String[]{"getIp", "answer/getActivityPage", "answer/useInvitationCode",
                "answer/answer", "answer/enteredNewUserGuide", "answer/incrNewUserCoin"}) {
            api.route(path, this::call);
        }
    }

    /** The quiz server, started over the round file if it is not running yet. */
    public synchronized QuizServer server() throws IOException {
        if (server == null) {
            server = QuizServer.start(roundFile);
            server.users = this::user;
        }
        return server;
    }

    /** A new quiz server over the round file, in place of the one before (stopped if it still runs). */
    public synchronized QuizServer restart() throws IOException {
        if (server != null) server.stop();
        server = null;
        return server();
    }

    /** The signed-in user of a session, as the local API's user/getInfo answers it; null if none. */
    private Map<String, Object> user(String session) {
        JsonObject body = new JsonObject();
        body.addProperty("sessionid", session);
        try {
            Object info = api.endpoints.get("user/getInfo").answer(new Request("user/getInfo", new JsonObject(), body, body, new byte[0], "application/json", api.getBaseUrl(), "127.0.0.1"));
            return (Map<String, Object>) ((Map<String, Object>) info).get("userInfo");
        } catch (ApiError notSignedIn) {
            return null;
        }
    }

    private Object call(Request request) throws ApiError {
        try {
            // A stopped quiz server has no socket address to give: the gateway answers its error page, not the envelope.
            if (request.path.equals("getIp") && server().isStopped()) return new LocalApi.Raw("<html><body>502 Bad Gateway</body></html>");
            return server().answerHttp(request.path, request.params, request.common);
        } catch (QuizServer.Refused e) {
            throw new ApiError("FAIL", e.getMessage());
        } catch (IOException e) {
            throw new ApiError("SERVER_ERROR", String.valueOf(e));
        }
    }
}
