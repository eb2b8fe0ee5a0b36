package standin.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in server (see StandInServer): the customer-service backend.
 * mobileapi.php actions (form field "action"), the robot (?m=ask&c=robot), and /yst/upload, /yst/file/N.
 * The chat transport (in place of the chat server): guests send with action sendMsg and poll with getMsg;
 * the agents' side is the public methods say/transfer/invite/serve, also reachable as /yst/agent/... paths.
 * All state is public and in memory; state methods are synchronized on this object.
 */
public final class YstBackend {
    // ---- company and scheduling ----
    public String comId = "1001";
    public String oRFirst = "1";
    /** Sent as o_r_mode: "1" robot only, "2" agents only, anything else robot first with "转人工". */
    public String oRMode = "1";
    /** Sent as o_c_type. "q": serviceList queues the guest and hands out one free agent; otherwise it lists the agents. */
    public String oCType = "";
    public int pageSize = 10;

    // ---- agents and the queue ----
    public static final class Agent {
        public final String openfireId;
        public String name, userPhoto = "", tell = "", position = "客服", helloText = "";
        public boolean online = true;
        /** How many guests the agent serves at once. */
        public int maxGuests = 1;
        /** Guests being served now. */
        public final List<String> guests = new ArrayList<>();

        public Agent(String openfireId, String name) {
            this.openfireId = openfireId;
            this.name = name;
        }

        public boolean free() {
            return online && guests.size() < maxGuests;
        }

        public JSONObject toJson() throws JSONException {
            return new JSONObject().put("openfireId", openfireId).put("name", name).put("userPhoto", userPhoto)
                    .put("tell", tell).put("position", position).put("status", online ? "1" : "0").put("helloText", helloText);
        }
    }

    public final List<Agent> agents = new ArrayList<>();
    /** Guests waiting for an agent, the first one is served next. */
    public final List<String> queue = new ArrayList<>();

    // ---- robot ----
    public final JSONObject robot;
    /** Every putRobotStatistics / saveRobotMsg request's fields, in arrival order. */
    public final List<Map<String, String>> robotStats = Collections.synchronizedList(new ArrayList<>());
    public final List<Map<String, String>> robotMsgs = Collections.synchronizedList(new ArrayList<>());

    // ---- files (work-order images, uploads): number -> file ----
    public final Map<Integer, StandInServer.Part> files = new LinkedHashMap<>();
    private int nextFileNo = 1;

    // ---- work orders (留言) and their replies ----
    public static final class Work {
        public final int no;
        public final String guestId, title, content, imgs, tel, email, time;
        /** Agents' replies, each {content, time}. */
        public final List<String[]> replies = new ArrayList<>();
        /** A reply the guest has not seen yet. */
        public boolean unread;

        Work(int no, String guestId, String title, String content, String imgs, String tel, String email) {
            this.no = no;
            this.guestId = guestId;
            this.title = title;
            this.content = content;
            this.imgs = imgs;
            this.tel = tel;
            this.email = email;
            this.time = StandInServer.now();
        }
    }

    public final List<Work> works = new ArrayList<>();
    /** Every saveLog request's fields (client-side errors). */
    public final List<Map<String, String>> logs = Collections.synchronizedList(new ArrayList<>());

    // ---- chat transport ----
    /** Messages waiting for each guest, taken by getMsg: {id, from, msg, time}. */
    public final Map<String, List<JSONObject>> inbox = new LinkedHashMap<>();
    /** Every message a guest sent (sendMsg fields: guestId, to, msgId, msg, sessionid, first), in order. */
    public final List<Map<String, String>> chatMsgs = new ArrayList<>();
    /** Every agent-session end report (putStatistics_endsession fields). */
    public final List<Map<String, String>> sessionEnds = new ArrayList<>();
    /** The guest heard from last: agent actions naming no guest go to it (or to the agent's own guest). */
    public String lastGuest;
    private int nextMsgNo = 1;

    YstBackend() {
        try (InputStream in = YstBackend.class.getResourceAsStream("robot.json")) {
            robot = new JSONObject(new String(StandInServer.readAll(in), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("robot.json", e);
        }
        addAgent("kf_1", "小王", "您好，我是客服小王，请问有什么可以帮您？");
        addAgent("kf_2", "小李", "您好，我是客服小李，很高兴为您服务。");
        addAgent("kf_3", "小张", "您好，我是客服小张。");
    }

    void handle(StandInServer.Request req) throws IOException {
        try {
            if ("ask".equals(req.query.get("m"))) {
                req.reply(ask(req.param("q")).toString());
            } else if (req.path.startsWith("/yst/file/")) {
                StandInServer.Part p = file(req.path.substring(10));
                if (p == null) req.reply(404, fail("文件不存在").toString());
                else req.replyBytes("application/octet-stream", p.data);
            } else if (req.path.equals("/yst/upload")) {
                req.reply(upload(req).toString());
            } else if (req.path.startsWith("/yst/agent/") || req.path.startsWith("/yst/queue/") || req.path.startsWith("/yst/mode") || req.path.equals("/yst/chat/log")) {
                req.reply(step(req).toString());
            } else if (req.path.endsWith("mobileapi.php")) {
                JSONObject r = action(req);
                if (r == null) req.reply(404, fail("未知的action: " + req.param("action")).toString());
                else req.reply(r.toString());
            } else {
                req.reply(404, "{\"code\":0,\"msg\":\"unknown path " + req.path + "\"}");
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One mobileapi.php action; null for an unknown one. */
    synchronized JSONObject action(StandInServer.Request req) throws JSONException {
        String action = req.param("action");
        switch (action == null ? "" : action) {
            case "serviceList":
                return serviceList(req.param("guestId"), req.param("p"));
            case "getRobotBasicInfo":
                return ok(robotInfo());
            case "putRobotStatistics":
            case "saveRobotMsg":
                if (!comId.equals(req.param("comId"))) return new JSONObject().put("status", "企业编号错误");
                ("saveRobotMsg".equals(action) ? robotMsgs : robotStats).add(new LinkedHashMap<>(req.form));
                return new JSONObject().put("status", "success");
            case "getScheduleMode":
                return ok(new JSONObject().put("o_r_first", oRFirst).put("o_r_mode", oRMode).put("o_c_type", oCType));
            case "getServiceInfo": {
                Agent a = agent(req.param("opID"));
                return a == null ? fail("客服不存在") : ok(a.toJson().put("opID", a.openfireId));
            }
            case "serviceDelNum":
                release(req.param("opID"), req.param("guestId"));
                return ok("");
            case "putStatistics_endsession":
                sessionEnds.add(new LinkedHashMap<>(req.form));
                return ok("");
            case "sendMsg":
                lastGuest = req.param("guestId");
                chatMsgs.add(new LinkedHashMap<>(req.form));
                return ok(req.param("msgId"));
            case "getMsg": {
                lastGuest = req.param("guestId");
                List<JSONObject> in = inbox.remove(lastGuest);
                return ok(new JSONArray(in == null ? new ArrayList<JSONObject>() : in));
            }
            case "putChatFile": {
                StandInServer.Part p = req.files.get("file");
                if (p == null || p.data.length == 0) return fail("没有收到文件");
                return ok(String.valueOf(store(p)));
            }
            case "putWorksAttach": {
                StandInServer.Part p = req.files.get("fileData");
                if (p == null || p.data.length == 0) return fail("没有收到图片");
                boolean jpeg = p.data.length > 2 && (p.data[0] & 0xff) == 0xff && (p.data[1] & 0xff) == 0xd8;
                if ("jpg".equals(req.param("format")) && !jpeg) return fail("图片格式错误");
                return ok(String.valueOf(store(p)));
            }
            case "putWorks":
                return putWorks(req);
            case "getWorksYNCnt": {
                int no = 0, all = 0;
                for (Work w : works) {
                    if (!w.guestId.equals(req.param("guestId"))) continue;
                    all++;
                    if (w.unread) no++;
                }
                return ok(new JSONObject().put("yesCnt", all - no).put("noCnt", no));
            }
            case "getWorksList":
                return ok(worksList(req.param("guestId")));
            case "saveLog":
                logs.add(new LinkedHashMap<>(req.form));
                return ok("");
            default:
                return null;
        }
    }

    // ---- agents and queue ----

    public synchronized Agent addAgent(String openfireId, String name, String helloText) {
        Agent a = new Agent(openfireId, name);
        a.helloText = helloText;
        agents.add(a);
        return a;
    }

    public synchronized Agent agent(String openfireId) {
        for (Agent a : agents) if (a.openfireId.equals(openfireId)) return a;
        return null;
    }

    /** The agent serving the guest, or null. */
    public synchronized Agent agentOf(String guestId) {
        for (Agent a : agents) if (a.guests.contains(guestId)) return a;
        return null;
    }

    /**
     * The guest asks for an agent: keeps the one serving it, or gives it a free agent when nobody waits
     * before it, otherwise puts it in the queue. Returns the agent or null (queued).
     */
    public synchronized Agent join(String guestId) {
        Agent a = agentOf(guestId);
        if (a != null) return a;
        if (!queue.contains(guestId)) queue.add(guestId);
        if (queue.get(0).equals(guestId)) {
            for (Agent f : agents) {
                if (f.free()) {
                    queue.remove(guestId);
                    f.guests.add(guestId);
                    return f;
                }
            }
        }
        return null;
    }

    /** Guests before this one in the queue, -1 when it is not queued. */
    public synchronized int queueAhead(String guestId) {
        return queue.indexOf(guestId);
    }

    /** The guest leaves the agent (or the queue), freeing the agent's place. */
    public synchronized void release(String openfireId, String guestId) {
        Agent a = agent(openfireId);
        if (a != null) a.guests.remove(guestId);
        queue.remove(guestId);
    }

    // ---- the agents' side of the chat ----

    /** The agent sends the guest a text (or a control message written as JSON). */
    public synchronized void say(String agentId, String guestId, String text) throws JSONException {
        inbox.computeIfAbsent(guestOf(agentId, guestId), k -> new ArrayList<>()).add(new JSONObject()
                .put("id", nextMsgNo++).put("from", agentId).put("msg", text).put("time", System.currentTimeMillis()));
    }

    /** The agent hands its guest to another agent, who takes it; the guest's app is told to switch over. */
    public synchronized void transfer(String agentId, String guestId, String toAgentId) throws JSONException {
        String g = guestOf(agentId, guestId);
        agent(toAgentId).guests.add(g);
        say(agentId, g, new JSONObject().put("type", "transfer").put("opsID", toAgentId).toString());
    }

    /** The agent invites the guest (default: the one heard from last) and takes it. */
    public synchronized void invite(String agentId, String guestId) throws JSONException {
        String g = guestId == null || guestId.isEmpty() ? lastGuest : guestId;
        agent(agentId).guests.add(g);
        say(agentId, g, new JSONObject().put("type", "invite").put("opsID", agentId).toString());
    }

    /** The agent finishes with its guests and takes the given guest, or else the first one waiting. */
    public synchronized void serve(String agentId, String guestId) {
        Agent a = agent(agentId);
        a.guests.clear();
        String g = guestId != null && !guestId.isEmpty() ? guestId : queue.isEmpty() ? null : queue.get(0);
        if (g == null) return;
        queue.remove(g);
        a.guests.add(g);
    }

    private String guestOf(String agentId, String guestId) {
        if (guestId != null && !guestId.isEmpty()) return guestId;
        Agent a = agent(agentId);
        return a != null && !a.guests.isEmpty() ? a.guests.get(a.guests.size() - 1) : lastGuest;
    }

    /**
     * The start's steps: /yst/agent/say?agent=&text=, /yst/agent/transfer?agent=&to=, /yst/agent/invite?agent=,
     * /yst/agent/serve?agent= (each may name guest=), /yst/queue/add?guest=, /yst/mode?o_r_mode=&o_c_type=,
     * /yst/chat/log (what guests sent and the session ends).
     */
    private synchronized JSONObject step(StandInServer.Request req) throws JSONException {
        String agent = req.param("agent"), guest = req.param("guest");
        switch (req.path) {
            case "/yst/agent/say": say(agent, guest, req.param("text")); break;
            case "/yst/agent/transfer": transfer(agent, guest, req.param("to")); break;
            case "/yst/agent/invite": invite(agent, guest); break;
            case "/yst/agent/serve": serve(agent, guest); break;
            case "/yst/queue/add": queue.add(guest); break;
            case "/yst/mode":
                if (req.param("o_r_mode") != null) oRMode = req.param("o_r_mode");
                if (req.param("o_c_type") != null) oCType = req.param("o_c_type");
                break;
            case "/yst/chat/log":
                return ok(new JSONObject().put("msgs", new JSONArray(chatMsgs)).put("ends", new JSONArray(sessionEnds)));
            default:
                return fail("unknown path " + req.path);
        }
        return ok("");
    }

    private JSONObject serviceList(String guestId, String page) throws JSONException {
        JSONObject d = new JSONObject().put("o_c_type", oCType).put("o_r_first", oRFirst).put("o_r_mode", oRMode)
                .put("comId", comId).put("custid", "")
                .put("is_login", "0");
        if ("q".equals(oCType)) {
            Agent a = join(guestId);
            d.put("pMax", "1").put("list", new JSONArray());
            if (a != null) d.put("chat", new JSONArray().put(a.toJson())).put("q_count", "0");
            else d.put("chat", "").put("q_count", String.valueOf(queueAhead(guestId)));
        } else {
            int p = 1;
            try {
                p = Math.max(1, Integer.parseInt(page));
            } catch (NumberFormatException e) {
                // first page
            }
            JSONArray list = new JSONArray();
            for (int i = (p - 1) * pageSize; i < Math.min(agents.size(), p * pageSize); i++) list.put(agents.get(i).toJson());
            d.put("list", list).put("chat", "").put("q_count", "0")
                    .put("pMax", String.valueOf(Math.max(1, (agents.size() + pageSize - 1) / pageSize)));
        }
        return ok(d);
    }

    // ---- robot ----

    private JSONObject robotInfo() throws JSONException {
        JSONArray rq = new JSONArray();
        JSONArray relate = robot.getJSONArray("relate");
        for (int i = 0; i < relate.length(); i++) rq.put(new JSONObject().put("questionOrignal", relate.getString(i)));
        return new JSONObject().put("robotName", robot.getString("robotName")).put("robotFace", robot.getString("robotFace"))
                .put("helloText", robot.getString("helloText")).put("comId", comId)
                .put("unknownWords", robot.getString("unknownWords")).put("relateQuestion", rq);
    }

    /**
     * The robot's answer: the entry whose question matches (its own type, 1 by default), else a type-3
     * "猜您想问" list of the entries the question partly matches, else code 300000.
     */
    public synchronized JSONObject ask(String question) throws JSONException {
        String q = norm(question);
        JSONArray qa = robot.getJSONArray("qa");
        JSONArray guess = new JSONArray();
        for (int i = 0; i < qa.length() && q.length() > 0; i++) {
            JSONObject e = qa.getJSONObject(i);
            String eq = norm(e.getString("q"));
            if (eq.equals(q)) return new JSONObject().put("code", "0").put("type", e.optString("type", "1")).put("data", e.get("a"));
            boolean partly = (q.length() >= 2 && eq.contains(q)) || q.contains(eq);
            JSONArray keys = e.optJSONArray("keys");
            for (int k = 0; keys != null && k < keys.length(); k++) partly |= q.contains(keys.getString(k));
            if (partly) guess.put(e.getString("q"));
        }
        if (guess.length() > 0)
            return new JSONObject().put("code", "0").put("type", "3").put("data", new JSONObject().put("title", "猜您想问：").put("list", guess));
        return new JSONObject().put("code", "300000").put("type", "1").put("data", robot.getString("unknownWords"));
    }

    private static String norm(String s) {
        return s == null ? "" : s.replaceAll("[\\s?？。!！,，.]", "");
    }

    // ---- work orders ----

    /** A work order (title may be empty for a quick message): content and email required, imgs "n1,n2" stored file numbers. */
    private JSONObject putWorks(StandInServer.Request req) throws JSONException {
        String guestId = req.param("guestId"), content = req.param("content"), email = req.param("email");
        String imgs = req.param("imgs") == null ? "" : req.param("imgs");
        if (guestId == null || guestId.isEmpty()) return fail("访客编号为空");
        if (content == null || content.trim().isEmpty()) return fail("内容为空");
        if (email == null || !email.contains("@")) return fail("邮箱错误");
        for (String n : imgs.split(",")) if (!n.isEmpty() && file(n) == null) return fail("图片不存在: " + n);
        Work w = addWork(guestId, req.param("title"), content, imgs, req.param("tel"), email);
        return ok(String.valueOf(w.no));
    }

    public synchronized Work addWork(String guestId, String title, String content, String imgs, String tel, String email) {
        Work w = new Work(works.size() + 1, guestId, title == null ? "" : title, content, imgs, tel == null ? "" : tel, email);
        works.add(w);
        return w;
    }

    /** An agent answers work order no (1-based): the guest sees it as unread. */
    public synchronized Work addReply(int no, String content) {
        Work w = works.get(no - 1);
        w.replies.add(new String[]{content, StandInServer.now()});
        w.unread = true;
        return w;
    }

    /** The guest's work orders, newest first, with their replies; the replies count as read from then on. */
    private JSONArray worksList(String guestId) throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = works.size() - 1; i >= 0; i--) {
            Work w = works.get(i);
            if (!w.guestId.equals(guestId)) continue;
            JSONArray reply = new JSONArray();
            for (String[] r : w.replies) reply.put(new JSONObject().put("content", r[0]).put("time", r[1]));
            list.put(new JSONObject().put("id", String.valueOf(w.no)).put("title", w.title).put("content", w.content)
                    .put("imgs", w.imgs).put("time", w.time).put("unread", w.unread ? "1" : "0").put("reply", reply));
            w.unread = false;
        }
        return list;
    }

    // ---- files ----

    /** Stores a file and returns its number. */
    public synchronized int store(StandInServer.Part p) {
        files.put(nextFileNo, p);
        return nextFileNo++;
    }

    public synchronized StandInServer.Part file(String no) {
        try {
            return files.get(Integer.valueOf(no));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Every file part of the multipart body is stored. */
    private synchronized JSONObject upload(StandInServer.Request req) throws JSONException {
        List<String> nos = new ArrayList<>();
        for (StandInServer.Part p : req.fileList) nos.add(String.valueOf(store(p)));
        if (nos.isEmpty()) return fail("没有收到文件");
        return ok(String.join(",", nos));
    }

    static JSONObject ok(Object data) throws JSONException {
        return new JSONObject().put("status", new JSONObject().put("succeed", "1")).put("data", data);
    }

    static JSONObject fail(String desc) throws JSONException {
        return new JSONObject().put("status", new JSONObject().put("succeed", "0").put("error_desc", desc));
    }
}
