package store;

import java.nio.charset.StandardCharsets;
import java.util.LinkedList;
import java.util.Queue;

import firmware.PageEntry;

/**
 * A BMS firmware image for FlashTask: the CAN id, PID and boot key of the target (hex text) and the
 * pages to write. The image file is read as text lines, the first "canId,pid,bootKey", then one
 * "page,address,data" line per page, every field in hex.
 */
public final class FirmwareImage {
    public final Queue<PageEntry> pages = new LinkedList<>();
    public String canId;
    public String pid;
    public String bootKey;

    public FirmwareImage(byte[] image) {
        String[] lines = new String(image, StandardCharsets.US_ASCII).split("\r?\n");
        String[] header = lines[0].trim().split(",");
        canId = header[0].trim();
        pid = header[1].trim();
        bootKey = header[2].trim();
        for (int i = 1; i < lines.length; i++) {
            String[] fields = lines[i].trim().split(",");
            if (fields.length < 3) {
                continue;
            }
            PageEntry entry = new PageEntry();
            entry.page = fields[0].trim();
            entry.address = fields[1].trim();
            String hex = fields[2].trim();
            entry.data = new byte[hex.length() / 2];
            for (int k = 0; k < entry.data.length; k++) {
                entry.data[k] = (byte) Integer.parseInt(hex.substring(2 * k, 2 * k + 2), 16);
            }
            pages.offer(entry);
        }
    }
}
