// Stand-in for the live quiz's game server (not part of the app, not served anywhere): a small local
// process that lets the quiz client run here. It answers `getIp` and the quiz's HTTP calls, speaks
// the client's socket protocol (4-byte big-endian length frames carrying the protobuf UpStream /
// DownStream of StreamEntity), and plays one round from a question file, then stops by itself.
package com.ixriza.quiz.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.ByteString;
import com.ixriza.news.answer.api.socket.bean.StreamEntity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.zip.GZIPInputStream;

/**
 * Start: {@code QuizServer.start(new File("stubs/com/ixriza/quiz/server/round.json"))} from a test,
 * or {@code java -cp ... com.ixriza.quiz.server.QuizServer [round.json]}; it prints its HTTP base URL
 * (point ApiDomain.GetWay and ApiDomain.NewsApi at it) and stops `linger` seconds after the round's
 * result, or after `idleTimeout` seconds without a request.
 */
public final class QuizServer {

    /** The round as read from the question file (Gson names = file keys). */
    static final class Round {
        long activityId;
        long totalBonus;
        int startDelay;
        int ruleDisplayTime;
        int answerStartedDisplayTime;
        int indexDisplayTime;
        int quizTime;
        int displayTime;
        int resultDisplayTime;
        int linger;
        int idleTimeout;
        List<QuestionSpec> questions = new ArrayList<>();
    }

    static final class QuestionSpec {
        String title;
        int goldCoin;
        String correctAnswer;
        List<Map<String, String>> options = new ArrayList<>();
    }

    /** One user, known by the session id (logged in) or the device id of its common params. */
    static final class Player {
        final String key;
        final long userId;
        final boolean loggedIn;
        final String invitationCode;
        String nickname;
        int coins;
        int resurrections;
        boolean invited;
        boolean gainedNewerCoin;
        boolean enteredGuide;
        boolean joined;
        boolean resurrectionUsed;
        boolean shareUsed;
        boolean coinClaimed;
        final Map<Long, String> answers = new LinkedHashMap<>();
        final Map<Long, Boolean> correct = new LinkedHashMap<>();

        Player(String key, long userId, boolean loggedIn) {
            this.key = key;
            this.userId = userId;
            this.loggedIn = loggedIn;
            this.nickname = "Player " + userId;
            this.invitationCode = inviteCode(userId);
        }

        int correctCount() {
            int n = 0;
            for (Boolean b : correct.values()) {
                if (b) n++;
            }
            return n;
        }
    }

    /** The letters of an invitation code: upper-case and digits without O, 0, I and L. */
    private static final String CODE_CHARS = "ABCDEFGHJKMNPQRSTUVWXYZ123456789";

    static String inviteCode(long userId) {
        StringBuilder code = new StringBuilder();
        long n = userId * 7919 + 104729;
        for (int i = 0; i < 6; i++) {
            code.append(CODE_CHARS.charAt((int) (n % CODE_CHARS.length())));
            n /= CODE_CHARS.length();
        }
        return code.toString();
    }

    /** The user (userId, nickname) a session id stands for, null if none; unset: every player gets a new id. */
    public volatile Function<String, Map<String, Object>> users;
    /** While set, the socket takes requests and answers none (a hung server). */
    public volatile boolean silent;
    private final Round round;
    private final Gson gson = new Gson();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final List<Connection> connections = new CopyOnWriteArrayList<>();
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(QuizServer::daemon);
    private final CountDownLatch stopped = new CountDownLatch(1);
    private HttpServer http;
    private ServerSocket socketServer;
    private volatile long lastActivity = System.currentTimeMillis();

    // Round state (guarded by this)
    private long beginTime;              // seconds
    private String status = "will";      // will, being, over
    private int currentIndex = -1;       // index into questions of the question being played
    private long questionEndTime;        // seconds
    private boolean answerShown;         // the current question's answer has been pushed
    private Map<String, Object> lastAnswerResult;
    private Map<String, Object> activityResult;
    private final List<Map<String, Object>> comments = new ArrayList<>();

    private QuizServer(Round round) {
        this.round = round;
    }

    public static QuizServer start(File questionFile) throws IOException {
        String json = new String(Files.readAllBytes(questionFile.toPath()), StandardCharsets.UTF_8);
        Round round = new Gson().fromJson(json, Round.class);
        if (round == null || round.questions == null || round.questions.isEmpty()) {
            throw new IOException("no questions in " + questionFile);
        }
        QuizServer server = new QuizServer(round);
        server.open();
        return server;
    }

    public static void main(String[] args) throws Exception {
        File file = new File(args.length > 0 ? args[0] : "stubs/com/ixriza/quiz/server/round.json");
        QuizServer server = start(file);
        System.out.println("quiz server: " + server.getBaseUrl() + " (socket 127.0.0.1:" + server.getSocketPort() + ")");
        server.awaitStop();
        System.out.println("quiz server stopped");
    }

    /** The HTTP base URL, ending with "/": the app's GetWay and NewsApi domains point here. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public int getSocketPort() {
        return socketServer.getLocalPort();
    }

    public void awaitStop() throws InterruptedException {
        stopped.await();
    }

    private void open() throws IOException {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        socketServer = new ServerSocket(0, 50, loopback);
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        http.createContext("/", this::handleHttp);
        http.setExecutor(Executors.newCachedThreadPool(QuizServer::daemon));
        http.start();

        Thread acceptor = new Thread(this::acceptLoop, "quiz-accept");
        acceptor.setDaemon(true);
        acceptor.start();

        synchronized (this) {
            beginTime = now() + round.startDelay;
        }
        // The round: begin, rules and the "started" screen, then each question in turn.
        long first = round.startDelay + round.ruleDisplayTime + round.answerStartedDisplayTime;
        scheduler.schedule(this::begin, round.startDelay, TimeUnit.SECONDS);
        scheduler.schedule(() -> askQuestion(0), first, TimeUnit.SECONDS);
        scheduler.scheduleWithFixedDelay(this::checkIdle, 5, 5, TimeUnit.SECONDS);
    }

    /** Every thread is a daemon, so a stopped server never keeps its process alive. */
    private static Thread daemon(Runnable r) {
        Thread t = new Thread(r, "quiz-server");
        t.setDaemon(true);
        return t;
    }

    public boolean isStopped() {
        return stopped.getCount() == 0;
    }

    public void stop() {
        if (stopped.getCount() == 0) {
            return;
        }
        scheduler.shutdownNow();
        http.stop(0);
        try {
            socketServer.close();
        } catch (IOException ignored) {
        }
        for (Connection c : connections) {
            c.close();
        }
        stopped.countDown();
    }

    private void checkIdle() {
        if (System.currentTimeMillis() - lastActivity > round.idleTimeout * 1000L) {
            stop();
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    // ---------------------------------------------------------------- round

    private long questionId(int index) {
        return round.activityId * 100 + index + 1;
    }

    private void begin() {
        synchronized (this) {
            status = "being";
        }
        // The push speaks the home page's words (unStarted, started, over), as its ActivityStatus.
        push("answer/issuedActivityStatus", statusJson("started"));
    }

    private void askQuestion(int index) {
        Map<String, Object> question;
        synchronized (this) {
            currentIndex = index;
            answerShown = false;
            lastAnswerResult = null;
            questionEndTime = now() + round.indexDisplayTime + round.quizTime + round.displayTime;
            question = questionJson(index);
        }
        push("answer/issuedUserCount", userCountJson());
        push("answer/issuedQuestion", question);
        scheduler.schedule(() -> revealAnswer(index),
                round.indexDisplayTime + round.quizTime + round.displayTime, TimeUnit.SECONDS);
    }

    /** Grades every player who joined, pushes the correct answer and the answer counts. */
    private void revealAnswer(int index) {
        Map<String, Object> result;
        synchronized (this) {
            QuestionSpec spec = round.questions.get(index);
            long qid = questionId(index);
            Map<String, String> stats = new LinkedHashMap<>();
            for (Map<String, String> option : spec.options) {
                stats.put(option.get("answer"), "0");
            }
            for (Player p : players.values()) {
                if (!p.joined) continue;
                String answer = p.answers.get(qid);
                if (answer != null && stats.containsKey(answer)) {
                    stats.put(answer, String.valueOf(Integer.parseInt(stats.get(answer)) + 1));
                }
                p.correct.put(qid, spec.correctAnswer.equals(answer));
            }
            result = new LinkedHashMap<>();
            result.put("index", index + 1);
            result.put("correctAnswer", spec.correctAnswer);
            result.put("answerStats", stats);
            lastAnswerResult = result;
            answerShown = true;
        }
        push("answer/issuedAnswer", result);
        if (index + 1 < round.questions.size()) {
            scheduler.schedule(() -> askQuestion(index + 1), round.resultDisplayTime, TimeUnit.SECONDS);
        } else {
            scheduler.schedule(this::finish, round.resultDisplayTime, TimeUnit.SECONDS);
        }
    }

    /** Winners answered every question (resurrections count); they share the bonus. */
    private void finish() {
        Map<String, Object> result;
        synchronized (this) {
            int winners = 0;
            for (Player p : players.values()) {
                if (p.joined && p.correctCount() == round.questions.size()) winners++;
            }
            result = new LinkedHashMap<>();
            result.put("id", round.activityId);
            result.put("winnerCount", winners);
            result.put("agvCount", winners == 0 ? 0 : round.totalBonus / winners);
            result.put("questionCount", round.questions.size());
            activityResult = result;
            currentIndex = -1;
        }
        push("answer/issuedActivityResult", result);
        scheduler.schedule(() -> {
            synchronized (QuizServer.this) {
                status = "over";
            }
            push("answer/issuedActivityStatus", statusJson("over"));
        }, round.resultDisplayTime, TimeUnit.SECONDS);
        scheduler.schedule(this::stop, round.resultDisplayTime + round.linger, TimeUnit.SECONDS);
    }

    private synchronized Map<String, Object> questionJson(int index) {
        QuestionSpec spec = round.questions.get(index);
        Map<String, Object> q = new LinkedHashMap<>();
        q.put("id", questionId(index));
        q.put("activityId", round.activityId);
        q.put("index", index + 1);
        q.put("title", spec.title);
        q.put("goldCoin", spec.goldCoin);
        q.put("quizTime", round.quizTime);
        q.put("displayTime", round.displayTime);
        q.put("indexDisplayTime", round.indexDisplayTime);
        q.put("currentTime", now());
        q.put("endTime", questionEndTime);
        q.put("options", spec.options);
        return q;
    }

    private Map<String, Object> statusJson(String value) {
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("status", value);
        return s;
    }

    private synchronized Map<String, Object> userCountJson() {
        int count = 0;
        for (Connection c : connections) {
            if (c.player != null && c.player.joined) count++;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("count", count);
        return m;
    }

    /** The whole state as one user sees it (reply to answer/getActivityStatus). */
    private synchronized Map<String, Object> activityDetail(Player p) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", round.activityId);
        d.put("status", status);
        d.put("beginTime", beginTime);
        d.put("currentTime", now());
        d.put("ruleDisplayTime", round.ruleDisplayTime);
        d.put("answerStartedDisplayTime", round.answerStartedDisplayTime);
        d.put("questionCount", round.questions.size());
        d.put("totalBonus", round.totalBonus);
        d.put("userCount", userCountJson().get("count"));
        d.put("commentList", new ArrayList<>(comments));
        if (currentIndex >= 0) {
            d.put("question", questionJson(currentIndex));
            if (answerShown) d.put("questionAnswer", lastAnswerResult);
        }
        if (activityResult != null) d.put("activityResult", activityResult);
        if (p != null) {
            int gained = 0;
            Map<String, String> userAnswers = new LinkedHashMap<>();
            for (int i = 0; i < round.questions.size(); i++) {
                long qid = questionId(i);
                if (Boolean.TRUE.equals(p.correct.get(qid))) gained += round.questions.get(i).goldCoin;
                if (p.answers.containsKey(qid)) userAnswers.put(String.valueOf(qid), p.answers.get(qid));
            }
            d.put("userCorrectCount", p.correctCount());
            d.put("userGaintCoin", gained);
            d.put("coinCount", p.coins);
            d.put("resurrectionCount", p.resurrections);
            d.put("userAnswerResult", userAnswers);
        }
        return d;
    }

    // ---------------------------------------------------------------- requests (socket and HTTP)

    /** Thrown to answer a request with rtncode FAIL and this message. */
    public static final class Refused extends Exception {
        Refused(String message) {
            super(message);
        }
    }

    private synchronized Player player(JsonObject common) {
        String session = str(common, "sessionId");
        String device = str(common, "deviceId");
        boolean loggedIn = session != null && !session.isEmpty();
        String key = loggedIn ? "s:" + session : "d:" + (device == null ? "" : device);
        Player p = players.get(key);
        if (p == null) {
            Map<String, Object> user = loggedIn && users != null ? users.apply(session) : null;
            p = new Player(key, user != null ? Long.parseLong(String.valueOf(user.get("userId"))) : 10001 + players.size(), loggedIn);
            if (user != null) p.nickname = String.valueOf(user.get("nickname"));
            players.put(key, p);
        }
        return p;
    }

    private synchronized Player playerByCode(String code) {
        for (Player p : players.values()) {
            if (p.invitationCode.equals(code)) return p;
        }
        return null;
    }

    /**
     * Handles one request; the path part of cmd (before "?") picks the action. Returns the reply
     * data, or null for none.
     */
    Object handle(String cmd, JsonObject data, Player p) throws Refused {
        lastActivity = System.currentTimeMillis();
        String action = cmd.contains("?") ? cmd.substring(0, cmd.indexOf('?')) : cmd;
        synchronized (this) {
            switch (action) {
                case "answer/getActivityStatus":
                    return activityDetail(p);
                case "answer/joinActivity":
                    p.joined = true;
                    return null;
                case "answer/answer": {
                    long qid = lng(data, "questionId");
                    if (currentIndex < 0 || qid != questionId(currentIndex) || answerShown || now() > questionEndTime) {
                        throw new Refused("question closed");
                    }
                    if (p.answers.containsKey(qid)) throw new Refused("already answered");
                    p.joined = true;
                    p.answers.put(qid, str(data, "answer"));
                    return null;
                }
                case "answer/useResurrectionCoin": {
                    long qid = lng(data, "questionId");
                    if (!Boolean.FALSE.equals(p.correct.get(qid))) throw new Refused("nothing to resurrect");
                    if (p.resurrections <= 0 || p.resurrectionUsed) throw new Refused("no resurrection left");
                    p.resurrections--;
                    p.resurrectionUsed = true;
                    p.correct.put(qid, true);
                    return null;
                }
                case "answer/resurrectedByShare": {
                    long qid = lng(data, "questionId");
                    if (!Boolean.FALSE.equals(p.correct.get(qid))) throw new Refused("nothing to resurrect");
                    if (p.shareUsed) throw new Refused("share already used");
                    p.shareUsed = true;
                    p.correct.put(qid, true);
                    return null;
                }
                case "answer/gainActivityCoin": {
                    if (activityResult == null) throw new Refused("activity not finished");
                    if (p.coinClaimed) throw new Refused("already claimed");
                    int gained = 0;
                    for (int i = 0; i < round.questions.size(); i++) {
                        if (Boolean.TRUE.equals(p.correct.get(questionId(i)))) gained += round.questions.get(i).goldCoin;
                    }
                    if (p.correctCount() == round.questions.size()) {
                        gained += ((Number) activityResult.get("agvCount")).intValue();
                    }
                    p.coins += gained;
                    p.coinClaimed = true;
                    return null;
                }
                case "answer/comment": {
                    String content = str(data, "content");
                    if (content == null || content.trim().isEmpty()) throw new Refused("empty comment");
                    Map<String, Object> c = new LinkedHashMap<>();
                    c.put("userId", p.userId);
                    c.put("nickname", p.nickname);
                    c.put("content", content);
                    comments.add(c);
                    List<Map<String, Object>> list = new ArrayList<>();
                    list.add(c);
                    Map<String, Object> push = new LinkedHashMap<>();
                    push.put("list", list);
                    scheduler.execute(() -> push("answer/issuedComments", push));
                    return null;
                }
                case "answer/getActivityPage":
                    return homeInfo(p);
                case "answer/useInvitationCode": {
                    String code = str(data, "invitationCode");
                    Player inviter = code == null ? null : playerByCode(code);
                    if (inviter == null) throw new Refused("unknown invitation code");
                    if (inviter == p) throw new Refused("own invitation code");
                    if (p.invited) throw new Refused("already invited");
                    p.invited = true;
                    p.resurrections++;
                    inviter.resurrections++;
                    return "";
                }
                case "answer/enteredNewUserGuide":
                    p.enteredGuide = true;
                    return null;
                case "answer/incrNewUserCoin": {
                    if (p.gainedNewerCoin) throw new Refused("reward already given");
                    if (!p.enteredGuide) throw new Refused("guide not entered");
                    int coins = (int) lng(data, "coinCount");
                    if (coins <= 0) throw new Refused("no coins");
                    p.coins += coins;
                    p.gainedNewerCoin = true;
                    return "";
                }
                default:
                    throw new Refused("unknown command " + action);
            }
        }
    }

    private synchronized Map<String, Object> homeInfo(Player p) {
        Map<String, Object> home = new LinkedHashMap<>();
        Map<String, Object> activity = new LinkedHashMap<>();
        activity.put("id", round.activityId);
        activity.put("status", "will".equals(status) ? "unStarted" : "being".equals(status) ? "started" : "over");
        activity.put("startTime", beginTime * 1000);
        activity.put("totalBonus", round.totalBonus);
        List<Object> activities = new ArrayList<>();
        activities.add(activity);
        home.put("activityList", activities);

        List<Player> ranked = new ArrayList<>();
        for (Player q : players.values()) {
            if (q.loggedIn) ranked.add(q);
        }
        ranked.sort((a, b) -> b.coins != a.coins ? Integer.compare(b.coins, a.coins) : Long.compare(a.userId, b.userId));
        List<Object> ranks = new ArrayList<>();
        for (int i = 0; i < ranked.size(); i++) {
            ranks.add(rank(ranked.get(i), i + 1));
        }
        home.put("coinRank", ranks);
        if (p.loggedIn) {
            home.put("userCoinRank", rank(p, ranked.indexOf(p) + 1));
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("totalCoinCount", p.coins);
            user.put("totalResurrectionCount", p.resurrections);
            user.put("invitationCode", p.invitationCode);
            user.put("userId", p.userId);
            user.put("isInvited", p.invited ? 1 : 0);
            user.put("isGainNewerCoin", p.gainedNewerCoin ? 1 : 0);
            user.put("avatar", "");
            user.put("nickname", p.nickname);
            home.put("userInfo", user);
        }
        return home;
    }

    private static Map<String, Object> rank(Player p, int no) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("rankNo", no);
        r.put("avatar", "");
        r.put("nickname", p.nickname);
        r.put("totalCoin", p.coins);
        return r;
    }

    private static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return null;
        return o.get(key).getAsString();
    }

    private static long lng(JsonObject o, String key) {
        String s = str(o, key);
        try {
            return s == null ? -1 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static JsonObject parseObject(String json) {
        if (json == null || json.trim().isEmpty()) return new JsonObject();
        try {
            JsonElement e = JsonParser.parseString(json);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    // ---------------------------------------------------------------- HTTP

    /**
     * GET getIp gives this server's socket address; POST answer/... runs the request with the body
     * JSON as data and the "common" header as the caller. The envelope carries the data as
     * URL-encoded JSON text in rspdata, as the app's ResponseConverter reads it.
     */
    private void handleHttp(HttpExchange exchange) throws IOException {
        lastActivity = System.currentTimeMillis();
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Map<String, Object> envelope = new LinkedHashMap<>();
        int httpStatus = 200;
        try {
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            Object data = answerHttp(path, parseObject(body), parseObject(exchange.getRequestHeaders().getFirst("common")));
            envelope.put("rtncode", "SUCCESS");
            envelope.put("rtnmsg", "");
            envelope.put("rspdata", encode(data));
        } catch (Refused e) {
            envelope.put("rtncode", "FAIL");
            envelope.put("rtnmsg", e.getMessage());
        }
        byte[] bytes = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.getResponseHeaders().set("rtncode", (String) envelope.get("rtncode"));
        exchange.sendResponseHeaders(httpStatus, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * One HTTP call of the quiz: getIp (this server's socket address) or answer/... with the body
     * JSON as data and the "common" header as the caller. Returns the reply data; a front that
     * writes the envelope itself (the local API stand-in) calls it too.
     */
    public Object answerHttp(String path, JsonObject body, JsonObject common) throws Refused {
        if (path.equals("getIp")) {
            Map<String, Object> ip = new LinkedHashMap<>();
            ip.put("ip", "127.0.0.1");
            ip.put("port", getSocketPort());
            return ip;
        }
        if (path.startsWith("answer/")) {
            return handle(path, body, player(common));
        }
        throw new Refused("unknown path " + path);
    }

    private String encode(Object data) {
        String json = data == null ? "{}" : data instanceof String ? (String) data : gson.toJson(data);
        try {
            return URLEncoder.encode(json, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- socket

    private void acceptLoop() {
        while (!socketServer.isClosed()) {
            try {
                Socket socket = socketServer.accept();
                Connection c = new Connection(socket);
                connections.add(c);
                Thread reader = new Thread(c::readLoop, "quiz-conn");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Sends a server push (serverPush, no seq) to every connection. */
    private void push(String cmd, Object data) {
        StreamEntity.DownStream message = down(cmd, 0, true, data == null ? "" : gson.toJson(data), "SUCCESS", "");
        for (Connection c : connections) {
            c.send(message);
        }
    }

    private static StreamEntity.DownStream down(String cmd, int seq, boolean serverPush, String json, String code, String msg) {
        long time = System.currentTimeMillis();
        return StreamEntity.DownStream.newBuilder()
                .setTid(java.util.UUID.randomUUID().toString())
                .setSeq(seq)
                .setCmd(cmd)
                .setRtncode(code)
                .setRtnmsg(msg)
                .setRspdata(ByteString.copyFromUtf8(json))
                .setContentType("json")
                .setContentEncoding("utf-8")
                .setDecrypt(false)
                .setServerPush(serverPush)
                .setTraceInfo(StreamEntity.TraceInfo.newBuilder().setServerTime(time).setServerCost(0)
                        .setBroadcastId(serverPush ? cmd + "@" + time : ""))
                .build();
    }

    /** One client socket: frames in, replies and pushes out. */
    final class Connection {
        private final Socket socket;
        private final DataOutputStream out;
        Player player;

        Connection(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
        }

        void readLoop() {
            try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
                while (true) {
                    int length = in.readInt();
                    if (length < 0 || length > 65536) {
                        break;
                    }
                    byte[] body = new byte[length];
                    in.readFully(body);
                    // The client gzips a whole UpStream longer than 1000 bytes, with no flag.
                    if (body.length > 2 && (body[0] & 0xff) == 0x1f && (body[1] & 0xff) == 0x8b) {
                        body = readAll(new GZIPInputStream(new ByteArrayInputStream(body)));
                    }
                    onMessage(StreamEntity.UpStream.parseFrom(body));
                }
            } catch (IOException e) {
                // closed by the client or by stop()
            } finally {
                connections.remove(this);
                close();
            }
        }

        private void onMessage(StreamEntity.UpStream up) {
            lastActivity = System.currentTimeMillis();
            if (silent) return;
            String cmd = up.getCmd();
            JsonObject common = parseObject(up.getCommon());
            if (!common.has("deviceId") && !up.getDeviceId().isEmpty()) {
                common.addProperty("deviceId", up.getDeviceId());
            }
            if (common.has("sessionId") || player == null) {
                player = player(common);
            }
            String reqdata = up.getReqdata().toStringUtf8();
            if ("sessionCreate".equals(cmd)) {
                send(down(cmd, up.getSeq(), false, "", "SUCCESS", ""));
            } else if ("ping".equals(cmd)) {
                JsonObject ping = parseObject(reqdata);
                long time = System.currentTimeMillis();
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("clientTime", lng(ping, "clientTime"));
                info.put("receiveTime", time);
                info.put("serverTime", time);
                send(down(cmd, up.getSeq(), false, gson.toJson(info), "SUCCESS", ""));
            } else {
                try {
                    Object data = handle(cmd, parseObject(reqdata), player);
                    String json = data == null ? "" : data instanceof String ? (String) data : gson.toJson(data);
                    send(down(cmd, up.getSeq(), false, json, "SUCCESS", ""));
                    if (cmd.equals("answer/joinActivity")) {
                        push("answer/issuedUserCount", userCountJson());
                    }
                } catch (Refused e) {
                    // An empty cmd reaches no handler on the client, but its seq ends the request.
                    send(down("", up.getSeq(), false, "", "FAIL", e.getMessage()));
                }
            }
        }

        synchronized void send(StreamEntity.DownStream message) {
            try {
                byte[] bytes = message.toByteArray();
                out.writeInt(bytes.length);
                out.write(bytes);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
