// Stand-in for the Morange messaging server: a small in-memory IM, chat and push server on 127.0.0.1.
package server;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;

public class ImServer {
    static final List<Conn> conns = new ArrayList<>();
    public static final Map<String, List<String>> contacts = new HashMap<>();
    static final Set<String> forced = new HashSet<>();
    static final Map<String, byte[]> avatars = new HashMap<>();
    public static final List<String> pushSessions = new ArrayList<>();

    public static class Out extends ByteArrayOutputStream {
        public Out b(int v) {
            write(v);
            return this;
        }

        Out i(int v) {
            return b(v >>> 24).b(v >>> 16).b(v >>> 8).b(v);
        }

        Out s(byte[] d) {
            b(d.length >>> 8).b(d.length);
            write(d, 0, d.length);
            return this;
        }

        Out s(String t) {
            return s(t.getBytes(StandardCharsets.UTF_8));
        }

        Out c(String id, boolean on) {
            return s(id).s("").s("").s(id).b(0).b(on ? 1 : 0);
        }
    }

    static class Conn implements Runnable {
        final Socket sock;
        final DataOutputStream out;
        final List<String> accounts = new ArrayList<>();

        Conn(Socket sock) throws IOException {
            this.sock = sock;
            out = new DataOutputStream(new BufferedOutputStream(sock.getOutputStream()));
        }

        public void run() {
            try (Socket s = sock) {
                DataInputStream in = new DataInputStream(new BufferedInputStream(sock.getInputStream()));
                while (true) {
                    int service = in.readInt();
                    String session = in.readUTF();
                    int req = in.readInt();
                    byte[] body = new byte[in.readInt()];
                    in.readFully(body);
                    handle(this, service, session, req, body);
                }
            } catch (IOException e) {
            }
            closed(this);
        }

        synchronized void send(int service, String session, int req, Out body) {
            try {
                out.writeInt(service);
                out.writeUTF(session);
                out.writeInt(req);
                out.writeInt(body.size());
                body.writeTo(out);
                out.flush();
            } catch (IOException e) {
                System.out.println("send failed: " + e);
            }
        }
    }

    public static int start(int port) {
        try {
            ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
            daemon(() -> {
                try {
                    while (true) {
                        Conn c = new Conn(server.accept());
                        synchronized (ImServer.class) {
                            conns.add(c);
                        }
                        daemon(c);
                    }
                } catch (IOException e) {
                    System.out.println("accept failed: " + e);
                }
            });
            return server.getLocalPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static void daemon(Runnable r) {
        Thread t = new Thread(r);
        t.setDaemon(true);
        t.start();
    }

    static boolean online(String id) {
        return forced.contains(id) || owner(id) != null;
    }

    static Conn owner(String id) {
        return conns.stream().filter(c -> c.accounts.contains(id)).findFirst().orElse(null);
    }

    static List<String> list(String account) {
        return contacts.computeIfAbsent(account, k -> new ArrayList<>());
    }

    static Out roster(int type, String a) {
        Out o = new Out().b(type).c(a, online(a));
        for (String id : list(a)) {
            o.c(id, online(id));
        }
        return o;
    }

    static void presence(String id) {
        for (Conn c : new ArrayList<>(conns)) {
            for (String a : c.accounts) {
                if (list(a).contains(id)) {
                    c.send(1, "", 0, new Out().b(4).c(id, online(id)).b(online(id) ? 1 : 0));
                }
            }
        }
    }

    public static void toAll(int service, Out body) {
        conns.forEach(c -> c.send(service, "", 0, body));
    }

    static String str(DataInputStream in) throws IOException {
        byte[] d = new byte[in.readUnsignedShort()];
        in.readFully(d);
        return new String(d, StandardCharsets.UTF_8);
    }

    static String contact(DataInputStream in) throws IOException {
        String id = str(in);
        str(in);
        str(in);
        str(in);
        in.readShort();
        return id;
    }

    static String who(Conn c) {
        return c.accounts.isEmpty() ? "" : c.accounts.get(0);
    }

    static synchronized void handle(Conn c, int service, String session, int req, byte[] body) {
        int type = body.length > 0 ? body[0] : -1;
        System.out.println("got service " + service + " type " + type + " from " + who(c));
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(body, 1, Math.max(0, body.length - 1)));
        try {
            if (service == 1 && type == 2) {
                String a = contact(in);
                c.accounts.remove(a);
                c.accounts.add(a);
                c.send(1, "", 0, new Out().b(10).c(a, true).b(1));
                c.send(1, "", 0, roster(2, a));
                presence(a);
            } else if (service == 1 && type == 5) {
                String a = contact(in);
                c.send(1, "", 0, new Out().b(10).c(a, false).b(0));
                c.accounts.remove(a);
                presence(a);
            } else if (service == 1 && type == 3) {
                c.send(1, "", 0, roster(3, contact(in)));
            } else if (service == 1 && (type == 12 || type == 13)) {
                String a = contact(in);
                String id = str(in);
                list(a).remove(id);
                if (type == 12) {
                    list(a).add(id);
                }
            } else if (service == 1 && type == 1) {
                String to = contact(in);
                String from = contact(in);
                say(from, to, str(in));
            } else if (service == 14 && type == 28) {
                int id = in.readInt();
                byte[] png = avatars.getOrDefault(id == 0 ? who(c) : String.valueOf(id), new byte[0]);
                c.send(14, session, req, new Out().b(28).i(id).s(png));
            } else if (service == 2 && type == 50) {
                String id = str(in);
                pushSessions.add(id);
                System.out.println("unknown push session " + id);
            }
        } catch (IOException e) {
            System.out.println("bad packet: " + e);
        }
    }

    static synchronized void closed(Conn c) {
        conns.remove(c);
        System.out.println("connection closed for " + who(c));
        for (String a : c.accounts) {
            presence(a);
        }
    }

    static void say(String from, String to, String text) {
        Conn c = owner(to);
        if (c != null) {
            c.send(1, "", 0, new Out().b(1).c(from, online(from)).c(to, true).s(text));
        }
        System.out.println((c == null ? "undelivered " : "message ") + from + " -> " + to + ": " + text);
    }

    static String rest(String[] p, int k) {
        return String.join(" ", Arrays.copyOfRange(p, Math.min(k, p.length), p.length));
    }

    public static synchronized void command(String line) {
        String[] p = line.trim().split("\\s+");
        try {
            String cmd = p[0];
            if (cmd.equals("say")) {
                say(p[1], p[2], rest(p, 3));
                return;
            } else if (cmd.equals("online") || cmd.equals("offline")) {
                forced.remove(p[1]);
                if (cmd.equals("online")) {
                    forced.add(p[1]);
                }
                presence(p[1]);
            } else if (cmd.equals("add")) {
                list(p[1]).remove(p[2]);
                list(p[1]).add(p[2]);
            } else if (cmd.equals("info") || cmd.equals("text")) {
                boolean info = cmd.equals("info");
                String text = info ? p[1] + ",1," + rest(p, 2) : rest(p, 2);
                toAll(14, new Out().b(1).i(Integer.parseInt(p[1])).b(info ? 3 : 0).s(text));
            } else if (cmd.equals("entry")) {
                toAll(14, new Out().b(35).s(p[1] + "," + p[2] + "," + rest(p, 3)));
            } else if (cmd.equals("avatar")) {
                avatars.put(p[1], Files.readAllBytes(Paths.get(p[2])));
            } else if (cmd.equals("push")) {
                Out o = new Out().b(1).i(1);
                DataOutputStream d = new DataOutputStream(o);
                d.writeUTF(p[1]);
                d.writeUTF(rest(p, 3));
                d.writeUTF(p[2]);
                d.writeInt(0);
                toAll(2, o);
            } else {
                System.out.println("?");
                return;
            }
            System.out.println("done: " + line.trim());
        } catch (IOException | RuntimeException e) {
            System.out.println("? " + e);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 5070);
        System.out.println("listening on 127.0.0.1:" + port);
        BufferedReader r = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String l = r.readLine(); l != null; l = r.readLine()) {
            command(l);
        }
        Thread.currentThread().join();
    }
}
