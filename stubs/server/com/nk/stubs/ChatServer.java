// Stand-in for the app's chat socket server (a server that can't be had here): a socket on 127.0.0.1
// speaking RdrdConnection's framing (writeUTF/readUTF of an RdrdMessage's XML); it logs sockets in,
// checks their heartbeat and pushes chat notices to the connected user a message is for.
package com.nk.stubs;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilderFactory;

public class ChatServer {
    /** The fields of an RdrdMessage, in the order the app's XStream writes them. */
    static final String[] FIELDS = {"type", "from", "fromNick", "fromAvatar", "to", "content", "sendTime"};

    /** One connected socket; account is null until it is logged in. */
    class Conn {
        final String id = UUID.randomUUID().toString();
        final Socket socket;
        final DataOutputStream out;
        volatile String account;

        Conn(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
        }

        synchronized boolean send(Map<String, String> msg) {
            try {
                out.writeUTF(toXML(msg));
                out.flush();
                return true;
            } catch (IOException e) {
                close(this);
                return false;
            }
        }
    }

    private final ServerSocket server;
    private final Map<String, Conn> conns = new ConcurrentHashMap<>();
    private final ScheduledExecutorService beat = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "ChatServer-heartdection");
        t.setDaemon(true);
        return t;
    });

    public ChatServer() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** Accepts sockets, and checks every connection's heartbeat each heartbeatSeconds. */
    public ChatServer start(int heartbeatSeconds) {
        Thread t = new Thread(this::acceptLoop, "ChatServer-accept");
        t.setDaemon(true);
        t.start();
        beat.scheduleAtFixedRate(this::detect, heartbeatSeconds, heartbeatSeconds, TimeUnit.SECONDS);
        return this;
    }

    public ChatServer start() {
        return start(30);
    }

    public void stop() {
        beat.shutdownNow();
        try {
            server.close();
        } catch (IOException ignored) {
        }
        for (Conn c : conns.values()) {
            close(c);
        }
    }

    /** The backend's HeartManageLogin: the socket whose login message carried back is now account's. */
    public boolean login(String back, String account) {
        Conn c = back == null ? null : conns.get(back);
        if (c == null) {
            return false;
        }
        c.account = account;
        return true;
    }

    public boolean isOnline(String account) {
        for (Conn c : conns.values()) {
            if (account.equals(c.account)) {
                return true;
            }
        }
        return false;
    }

    /** Pushes a message of the given type to every socket of account; false when none is connected. */
    public boolean send(String to, String type, String from, String content) {
        return relay(message(type, from, to, content));
    }

    /** Sends the heartbeat check to every logged-in socket. */
    public void detect() {
        for (Conn c : conns.values()) {
            if (c.account != null) {
                c.send(message("heartdection", "Server", c.account, ""));
            }
        }
    }

    private boolean relay(Map<String, String> msg) {
        boolean sent = false;
        for (Conn c : conns.values()) {
            if (msg.get("to") != null && msg.get("to").equals(c.account)) {
                sent |= c.send(msg);
            }
        }
        return sent;
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Conn c = new Conn(server.accept());
                conns.put(c.id, c);
                Thread t = new Thread(() -> readLoop(c), "ChatServer-conn");
                t.setDaemon(true);
                t.start();
                // The socket's login: the app hands the content back with its user (HeartManageLogin).
                // Sent a moment later: the app adds its listeners only after connect() returns.
                beat.schedule(() -> c.send(message("login", "Server", "", c.id)), 300, TimeUnit.MILLISECONDS);
            } catch (IOException e) {
                // closed
            }
        }
    }

    /**
     * The app's socket only listens; a client that writes (RdrdConnection.toServer_init) logs in
     * with a "login" message from its account, answers "heartdection", and has other messages
     * relayed to their "to" account.
     */
    private void readLoop(Conn c) {
        try {
            DataInputStream in = new DataInputStream(c.socket.getInputStream());
            while (true) {
                Map<String, String> msg = fromXML(in.readUTF());
                String type = msg.get("type");
                if ("login".equals(type)) {
                    c.account = msg.get("from");
                    c.send(message("login", "Server", c.account, c.id));
                } else if ("heartdection".equals(type)) {
                    c.send(message("heartdection", "Server", c.account, ""));
                } else if (!"Server".equals(msg.get("to"))) {
                    relay(msg);
                }
            }
        } catch (Exception e) {
            close(c);
        }
    }

    private void close(Conn c) {
        conns.remove(c.id);
        try {
            c.socket.close();
        } catch (IOException ignored) {
        }
    }

    static Map<String, String> message(String type, String from, String to, String content) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("type", type);
        m.put("from", from);
        m.put("fromNick", from);
        m.put("fromAvatar", "1");
        m.put("to", to);
        m.put("content", content);
        m.put("sendTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return m;
    }

    /** The XML XStream writes for an RdrdMessage (root element RdrdMessage, null fields left out). */
    static String toXML(Map<String, String> m) {
        StringBuilder sb = new StringBuilder("<RdrdMessage>\n");
        for (String f : FIELDS) {
            if (m.get(f) != null) {
                sb.append("  <").append(f).append('>').append(escape(m.get(f))).append("</").append(f).append(">\n");
            }
        }
        return sb.append("</RdrdMessage>").toString();
    }

    static Map<String, String> fromXML(String xml) throws Exception {
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
        Map<String, String> m = new LinkedHashMap<>();
        for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                m.put(n.getNodeName(), n.getTextContent());
            }
        }
        return m;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;").replace("\r", "&#xd;");
    }

    /** The backend operations that tie the app's HTTP side to this socket. */
    public static void register(BackendServer s, ChatServer chat) {
        s.on("HeartManageLogin", p -> chat.login(p.get("back"), p.get("username")) ? "success" : "登录失败##failback");
        s.on("HeartBeat", p -> "success");
        Chats.registerMessages(s, chat);
    }
}
