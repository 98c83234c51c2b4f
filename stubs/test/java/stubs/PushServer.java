package stubs;

import com.brariria.msg.protocol.packets.AuthConnPacket;
import com.brariria.msg.protocol.packets.AuthConnReplyPacket;
import com.brariria.msg.protocol.packets.KeepalivePacket;
import com.brariria.msg.protocol.packets.KeepaliveReplyPacket;
import com.brariria.msg.protocol.packets.MessagePacket;
import com.brariria.msg.protocol.packets.MessageReplyPacket;
import com.brariria.msg.protocol.packets.OnlineCheckPacket;
import com.brariria.msg.protocol.packets.OnlineCheckReplyPacket;
import com.brariria.msg.protocol.packets.Packet;
import com.brariria.msg.protocol.packets.PacketCodec;
import com.brariria.msg.protocol.packets.PacketHead;
import com.brariria.msg.protocol.packets.RegistPacket;
import com.brariria.msg.protocol.packets.Setting;
import com.unicom.msg.unipush.UnipushCodec;
import com.unicom.msg.unipush.UnipushInfo;

import org.apache.thrift.TBase;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in push server (first "stat" server and message agent on one loopback port). It keeps each
 * device (by uid): its registered channels, its token, its agent link, its pending pushes (until
 * acked with order 8) and its last device report, and answers from them: register 1 -> 2,
 * keepalive 3 -> 4 (this address, the device's token, the timings), auth 12 -> 13, keepalive 0 -> 0 (same
 * seq), custom message 9 -> 10. push() sends order 7, onlineCheck() order 5.
 */
public class PushServer {

    /** One device as the server knows it. */
    public static class Device {
        public final List<Integer> apkids = new CopyOnWriteArrayList<Integer>();
        public volatile String token;
        public volatile int auths;
        public volatile int keepalives;
        public volatile OnlineCheckReplyPacket report;
        public final List<MessagePacket> pending = new CopyOnWriteArrayList<MessagePacket>();
        public final List<Long> acked = new CopyOnWriteArrayList<Long>();
        volatile Link link;
    }

    private class Link extends Thread {
        final Socket socket;
        final DataOutputStream out;
        String uid;

        Link(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
            setDaemon(true);
        }

        synchronized void send(byte order, int seq, TBase body) throws IOException {
            Packet packet = new Packet(order, seq).setContent(body);
            try {
                ByteBuffer buf = PacketCodec.encode(packet);
                out.writeInt(buf.remaining());
                out.write(buf.array(), 0, buf.remaining());
                out.flush();
            } catch (com.brariria.msg.protocol.packets.PacketParseException e) {
                throw new IOException(e);
            }
        }

        public void run() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    byte[] body = new byte[in.readInt()];
                    in.readFully(body);
                    Packet p = PacketCodec.decode(ByteBuffer.wrap(body));
                    answer(this, p.getHead(), p.getContent());
                }
            } catch (Exception e) {
                close();
            }
        }

        void close() {
            links.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    public final Map<String, Device> devices = new ConcurrentHashMap<String, Device>();
    /** Timings handed out with order 4, in seconds. */
    public int keepAliveSeconds = 480;
    public int retrySeconds = 1200;

    private final List<Link> links = new CopyOnWriteArrayList<Link>();
    private ServerSocket server;
    private int seq;

    /** Starts on a free loopback port and points the push port setting at it. */
    public static PushServer start() throws IOException {
        final PushServer s = new PushServer();
        s.server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        System.setProperty("quametor.push.port", String.valueOf(s.server.getLocalPort()));
        Thread accept = new Thread() {
            public void run() {
                try {
                    while (true) {
                        Link link = s.new Link(s.server.accept());
                        s.links.add(link);
                        link.start();
                    }
                } catch (IOException closed) {
                    // stopped
                }
            }
        };
        accept.setDaemon(true);
        accept.start();
        return s;
    }

    /** The server goes away: it closes every link and stops listening. */
    public void stop() throws IOException {
        server.close();
        dropLinks();
    }

    /** Closes every open link (the devices see the server go away). */
    public void dropLinks() {
        for (Link link : links) {
            link.close();
        }
    }

    public Device device(String uid) {
        Device d = devices.get(uid);
        if (d == null) {
            devices.putIfAbsent(uid, new Device());
            d = devices.get(uid);
        }
        return d;
    }

    private synchronized int nextSeq() {
        return ++seq;
    }

    private void answer(Link link, PacketHead head, TBase body) throws Exception {
        switch (head.getOrder()) {
            case 1: {
                RegistPacket regist = (RegistPacket) body;
                link.uid = new String(regist.getUid());
                Device d = device(link.uid);
                d.apkids.clear();
                d.apkids.addAll(regist.getApkids());
                link.send((byte) 2, head.getSeq(), new AuthConnReplyPacket().setState(0));
                break;
            }
            case 3: {
                link.uid = new String(((KeepalivePacket) body).getUid());
                Device d = devices.get(link.uid);
                KeepaliveReplyPacket reply = new KeepaliveReplyPacket();
                if (d == null || d.apkids.isEmpty()) {
                    reply.setState(3);
                } else {
                    if (d.token == null) {
                        d.token = UUID.randomUUID().toString();
                    }
                    reply.setState(0).setHost(server.getInetAddress().getHostAddress())
                            .setPort(server.getLocalPort()).setToken(d.token)
                            .setSetting(new Setting().setTcpKeepAliveTime(keepAliveSeconds)
                                    .setUdpRetryTime(retrySeconds));
                }
                link.send((byte) 4, head.getSeq(), reply);
                break;
            }
            case 12: {
                AuthConnPacket auth = (AuthConnPacket) body;
                link.uid = new String(auth.getUid());
                Device d = devices.get(link.uid);
                boolean ok = d != null && auth.getToken() != null && auth.getToken().equals(d.token);
                link.send((byte) 13, head.getSeq(), new AuthConnReplyPacket().setState(ok ? 0 : 1));
                if (ok) {
                    d.link = link;
                    d.auths++;
                    for (MessagePacket m : d.pending) {
                        link.send((byte) 7, nextSeq(), m);
                    }
                }
                break;
            }
            case 0:
                device(link.uid).keepalives++;
                link.send((byte) 0, head.getSeq(), new KeepalivePacket());
                break;
            case 6:
                device(link.uid).report = (OnlineCheckReplyPacket) body;
                break;
            case 8: {
                Device d = device(link.uid);
                long pushId = ((MessageReplyPacket) body).getPushId();
                d.acked.add(pushId);
                for (MessagePacket m : d.pending) {
                    if (UnipushCodec.decodeUnipushFromMessage(m).getPushId() == pushId) {
                        d.pending.remove(m);
                    }
                }
                break;
            }
            case 9:
                link.send((byte) 10, head.getSeq(), new MessageReplyPacket().setReceiveSeq(head.getSeq()));
                break;
            default:
                break;
        }
    }

    /**
     * Keeps a push for the device and sends it now if the device is online; encode is the
     * gzip (1) / TEA (2) flag of the payload.
     */
    public void push(String uid, int apkid, UnipushInfo info, byte encode) throws Exception {
        MessagePacket m = new MessagePacket().setApkid(apkid);
        if (encode != 0) {
            m.setEncryptCompressionEncode(encode);
        }
        UnipushCodec.encodeUnipushToMessage(m, info);
        Device d = device(uid);
        d.pending.add(m);
        Link link = d.link;
        if (link != null && links.contains(link)) {
            link.send((byte) 7, nextSeq(), m);
        }
    }

    /** Asks the online device for its report (order 5); the answer lands in Device.report. */
    public void onlineCheck(String uid) throws IOException {
        Device d = device(uid);
        d.report = null;
        d.link.send((byte) 5, nextSeq(), new OnlineCheckPacket().setApkid(d.apkids.get(0)));
    }

    public List<String> uids() {
        return new ArrayList<String>(devices.keySet());
    }
}
