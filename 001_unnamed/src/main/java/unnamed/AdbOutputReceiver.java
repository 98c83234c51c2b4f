package unnamed;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/** Cuts a shell command's output into lines ("\r\n" or "\n") and hands them on. */
public abstract class AdbOutputReceiver implements AdbStreamListener {
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

    public abstract void onLines(String[] lines);

    @Override
    public void addOutput(byte[] data, int offset, int length) {
        pending.write(data, offset, length);
        byte[] text = pending.toByteArray();
        int end = text.length;
        while (end > 0 && text[end - 1] != '\n')
            end--;
        if (end == 0)
            return;
        pending.reset();
        pending.write(text, end, text.length - end);
        onLines(new String(text, 0, end - 1, StandardCharsets.UTF_8).replace("\r", "").split("\n", -1));
    }

    @Override
    public void flush() {
        if (pending.size() > 0)
            onLines(new String[] {new String(pending.toByteArray(), StandardCharsets.UTF_8)});
        pending.reset();
    }
}
