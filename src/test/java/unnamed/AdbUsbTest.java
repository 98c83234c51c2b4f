package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import com.quametor.daemon.service.GuardService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubs.AdbPhone;

/** The OTG host's ADB library against the stand-in phone on the (loopback) USB cable. */
@RunWith(RobolectricTestRunner.class)
public class AdbUsbTest {
    private static final String RECORD = "{\"package\":\"com.example.game\",\"value\":{\"appname\":\"Game\"}}";
    private AdbPhone phone;
    private UsbAdbDevice backend;
    private AdbTransport device;

    @Before
    public void plugIn() throws Exception {
        phone = new AdbPhone("STANDIN01", "Phone Two");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_USB_HOST, true);
        UsbAdbDevice.initUsb(RuntimeEnvironment.getApplication());
        backend = new UsbAdbDevice();
        device = backend.getDevice();
    }

    @After
    public void unplug() throws IOException {
        if (device != null)
            backend.disconnect(device);
        phone.close();
    }

    private File file(String name, byte[] content) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), content);
        return file;
    }

    private File apk(String name, String manifest) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
        zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
        zip.write(manifest.getBytes(StandardCharsets.UTF_8));
        zip.close();
        return file;
    }

    @Test
    public void runsAShellCommandAndReadsItsOutput() throws Exception {
        phone.packages.put("com.example.app", "/data/app/app.apk");
        final List<String> output = new ArrayList<String>();
        device.listen("am start -n com.example.app/.Main", new AdbOutputReceiver() {
            @Override
            public void onLines(String[] lines) {
                output.addAll(Arrays.asList(lines));
            }

            @Override
            public boolean isCancelled() {
                return false;
            }
        });
        assertEquals(Arrays.asList("Starting: Intent { cmp=com.example.app/.Main }"), output);
        assertEquals(Arrays.asList("com.example.app/.Main"), phone.started);
    }

    @Test
    public void pushesAFileWithProgressAndReadsItBack() throws Exception {
        byte[] content = new byte[10000];
        new Random(1).nextBytes(content);
        final int[] progress = new int[3];
        device.getSyncClient().push(file("a.bin", content).getPath(), "/sdcard/a.bin", new SyncTransferListener() {
            public void start(int total) {
                progress[0] = total;
            }

            public void advance(int bytes) {
                progress[1] += bytes;
            }

            public void done() {
                progress[2]++;
            }
        });
        assertArrayEquals(content, phone.files.get("/sdcard/a.bin"));
        assertArrayEquals(new int[] {10000, 10000, 1}, progress);

        File back = new File(RuntimeEnvironment.getApplication().getCacheDir(), "back.bin");
        assertTrue(backend.pullFile(device, "./sdcard/a.bin", back.getPath()));
        assertArrayEquals(content, Files.readAllBytes(back.toPath()));
    }

    @Test
    public void installsAnApk() throws Exception {
        File apk = apk("game.apk", "<manifest package=\"com.example.game\"/>");
        assertNull(backend.installApk(device, apk.getPath()));
        assertEquals("/data/local/tmp/game.apk", phone.packages.get("com.example.game"));
        assertFalse(phone.files.containsKey("/data/local/tmp/game.apk"));
    }

    @Test
    public void installGivesTheDevicesFailureReason() throws Exception {
        assertEquals("INSTALL_FAILED_INVALID_APK", backend.installApk(device, file("bad.apk", new byte[] {1, 2}).getPath()));
        assertTrue(phone.packages.isEmpty());
    }

    /** Starts the daemon on a free port, as GuardService runs on the other phone. */
    private static GuardService startDaemon() throws IOException {
        ServerSocket probe = new ServerSocket(0);
        System.setProperty(ConnectionServer.PORT_PROPERTY, String.valueOf(probe.getLocalPort()));
        probe.close();
        return Robolectric.buildService(GuardService.class).create().get();
    }

    @Test
    public void handsTheAppRecordToTheDaemonThroughATcpStream() throws Exception {
        GuardService daemon = startDaemon();
        try {
            assertTrue(backend.saveApplicationInfo(device, RECORD));
            assertEquals(RECORD, AppDataStore.getContent("com.example.game", RuntimeEnvironment.getApplication()));
        } finally {
            daemon.onDestroy();
        }
    }

    @Test
    public void daemonRefusalsAndAbsence() throws Exception {
        GuardService daemon = startDaemon();
        try {
            assertFalse(backend.saveApplicationInfo(device, "{\"value\":{}}"));
        } finally {
            daemon.onDestroy();
        }
        assertFalse(backend.saveApplicationInfo(device, RECORD));
        assertTrue(device.isAlive());
    }

    @Test
    public void failedSyncs() throws Exception {
        File local = new File(RuntimeEnvironment.getApplication().getCacheDir(), "none.txt");
        assertFalse(backend.pullFile(device, "/data/data/com.telnolia.and.quametor/files/version.txt", local.getPath()));
        try {
            device.getSyncClient().pull("/sdcard/none.txt", local.getPath(), SyncTransferListener.NONE);
            fail();
        } catch (AdbProtocolException e) {
            assertEquals("NO_REMOTE_OBJECT", e.getMessage());
        }
        try {
            device.getSyncClient().push(local.getPath(), "/sdcard/none.txt", SyncTransferListener.NONE);
            fail();
        } catch (AdbProtocolException e) {
            assertEquals("NO_LOCAL_FILE", e.getMessage());
        }
        try {
            device.getSyncClient().push(file("b.txt", new byte[] {1}).getPath(), "/system/b.txt", SyncTransferListener.NONE);
            fail();
        } catch (AdbProtocolException e) {
            assertEquals("Read-only file system", e.getMessage());
        }
        assertTrue(device.isAlive());
    }

    @Test
    public void noDeviceOnTheCable() throws IOException {
        backend.disconnect(device);
        device = null;
        phone.close();
        assertNull(backend.getDevice());
    }

    @Test
    public void messagesWithAWrongMagicOrChecksumAreRefused() throws Exception {
        byte[] packet = new AdbMessage(AdbMessage.WRTE, 1, 2, new byte[] {5, 6}).toBytes();
        AdbMessage read = AdbMessage.read(new ByteArrayInputStream(packet));
        assertEquals(AdbMessage.WRTE, read.getCommand());
        assertEquals(6, read.getPayload().get(1));
        for (int at : new int[] {20, 24}) {
            byte[] broken = packet.clone();
            broken[at]++;
            try {
                AdbMessage.read(new ByteArrayInputStream(broken));
                fail();
            } catch (AdbProtocolException expected) {
            }
        }
    }

    @Test
    public void outputLinesSplitAcrossPackets() {
        final List<String> lines = new ArrayList<String>();
        AdbOutputReceiver receiver = new AdbOutputReceiver() {
            @Override
            public void onLines(String[] l) {
                lines.addAll(Arrays.asList(l));
            }

            @Override
            public boolean isCancelled() {
                return false;
            }
        };
        byte[] text = "[a]: [1]\r\n[b]: [\u4e2d]\r\nlast".getBytes(StandardCharsets.UTF_8);
        receiver.addOutput(text, 0, 14);
        receiver.addOutput(text, 14, text.length - 14);
        receiver.flush();
        assertEquals(Arrays.asList("[a]: [1]", "[b]: [\u4e2d]", "last"), lines);
    }
}
