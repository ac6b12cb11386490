/*
 * Drives a CAN-frame firmware flashing exchange with one target, consuming the FirmwareImage's
 * page queue as it goes. The constructor builds the opening frame. Each reply passed to
 * processPacket is decoded into a Frame whose first byte, minus one, selects the next step: PID
 * and boot-key check, erase, then for each page a header command, a data burst and a sum frame,
 * and finally a closing command once the queue is empty. The data burst is written into the shared
 * buffer and sent by a PacketSender thread. run() counts down the timeout that processPacket
 * refreshes and reports the end to both listeners.
 */
package app.flash;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.widget.DeferredStepRunnable;

import canbus.Frame;

import com.google.android.gms.internal.measurement.SharedHelpers;

import app.device.TransferListener;

import store.FirmwareImage;
import firmware.PageEntry;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedList;

import app.task.DownloadTask;
import firmware.FlashModuleListener;

public final class FlashTask extends TransferTask {

    /**
     * Its page queue is polled by nextPageCommand, one page per header command, so an image serves
     * only one flashing run.
     */
    public final FirmwareImage firmware;
    /**
     * Holds one page's encoded data frames plus its sum frame, flipped for PacketSender to drain;
     * it must fit them all in 2048 bytes, or put throws BufferOverflowException.
     */
    public final ByteBuffer buffer;
    public final int pid;
    public final int targetId;
    public final int totalPages;
    public final int bootKey;
    /**
     * Code of the last command sent (207, 178, 180, 182, 208 while page data streams, or 186), or
     * 0 after completion; it only chooses the longer timeout.
     */
    public int state;
    public PageEntry currentPage;

    public FlashTask(DownloadTask task) {
        this.state = 0;
        this.buffer = ByteBuffer.allocate(2048);
        session = task;
        firmware = (FirmwareImage) task.payload;
        totalPages = (firmware.pages).size();
        // canId, pid and bootKey are hex text, so "1A" parses to 26; a non-hex string throws
        // NumberFormatException here.
        targetId = Integer.parseInt(firmware.canId, 16);
        pid = Integer.parseInt(firmware.pid, 16);
        bootKey = Integer.parseInt(firmware.bootKey, 16);
        state = 207;
        Frame frame = new Frame();
        frame.id = targetId;
        frame.extended = false;
        frame.remote = false;
        frame.length = 8;
        frame.data = new byte[8];
        // Opening frame layout: code 207, PID high and low byte, the four ASCII bytes of "K2BT",
        // then the checksum byte.
        frame.data[0] = (byte) 207;
        frame.data[1] = (byte) (pid >> 8 & 255);
        frame.data[2] = (byte) (pid & 255);
        byte[] bootTag = "K2BT".getBytes(StandardCharsets.US_ASCII);
        frame.data[3] = bootTag[0];
        frame.data[4] = bootTag[1];
        frame.data[5] = bootTag[2];
        frame.data[6] = bootTag[3];
        int sum = 0;
        // data[7] is still 0 here, so summing all eight bytes equals summing the first seven; a
        // sum of 0x2A3 stores 0xA3.
        for (int i = 0; i < frame.length; ++i) {
            sum += frame.data[i] & 255;
        }

        // last byte is the low byte of the sum of the preceding bytes
        frame.data[7] = (byte) (sum & 255);

        this.openingPacket = SharedHelpers.canPacket(frame);
        task.listener.onProgress("Prepare", 0.0F);
        (new Handler(Looper.getMainLooper())).postDelayed(new DeferredStepRunnable(5, this), 2000L);
        // The first reply gets 4500 ms, longer than the 3500 ms used between later steps.
        task.timeout = 4500;
    }

    // a valid reply carries "OK" in data bytes 1 and 2
    public static boolean isValidReply(Frame frame) {
        // 79 and 75 are the ASCII codes of O and K; frames shorter than 3 bytes fail before any
        // indexing.
        return frame.length >= 3 && (frame.data[1] & 255) == 79 && (frame.data[2] & 255) == 75;
    }

    @Override
    public final byte[] processPacket(byte[] packet) {

        byte[] reply = null;

        // Only packets with 0xC0 in byte 2 and at least the 10-byte header are decoded; others
        // return before the timeout is refreshed.
        if (packet.length < 10 || (packet[2] & 0xFF) != 0xC0) {
            return null;
        }

        // The length byte is signed, so values above 127 become negative and are rejected like 0
        // or a length running past the packet's end.
        int frameLength = packet[9];
        if (frameLength < 1 || frameLength > packet.length - 10) {
            return null;
        }

        Frame frame = new Frame();
        // Byte 8 holds flags: bit 0 marks an extended identifier, bit 1 a remote frame.
        frame.extended = (packet[8] & 1) != 0;
        // Bytes 4 to 7 hold the identifier big-endian, masked to 29 bits for extended frames and
        // 11 bits otherwise; 0x00001234 gives standard id 0x234.
        int id = ByteBuffer.wrap(packet).getInt(4);

        if (frame.extended) {
            frame.extId = id & 0x1fffffff;
        } else {
            frame.id = id & 0x000007FF;
        }

        frame.remote = (packet[8] & 2) != 0;
        frame.length = frameLength;
        frame.data = new byte[frame.length];
        System.arraycopy(packet, 10, frame.data, 0, frame.length);

        Frame replyFrame;
        // Each case label is the code of the command this task sent in the preceding step, and the
        // reply's first byte is one more; a reply starting 0xB3 lands in case 0xB2, which follows
        // the 178 (0xB2) frame.
        switch ((frame.data[0] & 0xFF) - 1) {
            case 0xB0: {
                // An OK is answered with the one-byte 178 frame; anything else sends nothing.
                if (isValidReply(frame)) {
                    state = 178;
                    replyFrame = new Frame();
                    replyFrame.id = this.targetId;
                    replyFrame.length = 1;
                    replyFrame.data = new byte[1];
                    replyFrame.data[0] = (byte) 178;
                    reply = SharedHelpers.canPacket(replyFrame);
                }
                break;
            }
            case 0xB2: {
                boolean keyMatches = false;
                // The reply must echo the PID in bytes 1 and 2 and the boot key in bytes 3 to 6,
                // both big-endian; a frame shorter than 7 bytes counts as a mismatch.
                if (frame.data.length >= 7) {
                    int replyPid = (((frame.data[1] & 255) << 8)) + (frame.data[2] & 255);
                    int key = (((frame.data[3] & 255) << 24)
                            + ((frame.data[4] & 255) << 16)
                            + ((frame.data[5] & 255) << 8)) + (frame.data[6] & 255);

                    if (this.pid == replyPid) {
                        if (this.bootKey == key) {
                            keyMatches = true;
                        }
                    }
                }

                if (keyMatches) {
                    state = 180;
                    replyFrame = new Frame();
                    replyFrame.id = targetId;
                    replyFrame.length = 8;
                    replyFrame.data = new byte[8];
                    // Erase request: code 180 followed by the five ASCII bytes of "ERASE", leaving
                    // data[6] and data[7] at 0.
                    replyFrame.data[0] = (byte) 180;
                    byte[] data = "ERASE".getBytes(StandardCharsets.US_ASCII);
                    replyFrame.data[1] = data[0];
                    replyFrame.data[2] = data[1];
                    replyFrame.data[3] = data[2];
                    replyFrame.data[4] = data[3];
                    replyFrame.data[5] = data[4];
                    reply = SharedHelpers.canPacket(replyFrame);
                } else {
                    // A mismatch only logs and sets no status, so the session ends when the
                    // countdown runs out.
                    Log.e("FlashBMS",
                            "PID or Boot Key Error !!\nTarget Inf.\nPID : " + String.format("%04x", this.pid)
                            + "Key 1 : " + String.format("%04x", this.bootKey));
                }
                break;
            }
            case 0xB4: {
                if (isValidReply(frame)) {
                    // After a successful erase, nextPageCommand sends the first page header, or
                    // the closing command if the image has no pages.
                    session.listener.onProgress("Updating", 0.0F);
                    state = 182;
                    reply = nextPageCommand();
                } else {
                    Log.e("FlashBMS", "Erase Failed... ><");
                    session.status = 253;
                }
                break;
            }
            case 0xB6: {
                if (isValidReply(frame)) {
                    state = 208;
                    // The page's bytes are cut into frames of at most 8, so 20 bytes become frames
                    // of 8, 8 and 4, all queued in buffer rather than returned.
                    LinkedList<Byte> bytes = new LinkedList<>();
                    for (int i = 0; i < currentPage.data.length; ++i) {
                        bytes.offer(currentPage.data[i]);
                    }

                    ((Buffer) buffer).clear();
                    while (bytes.size() > 0) {
                        int chunkLength = Math.min(bytes.size(), 8);
                        Frame dataFrame = new Frame();
                        dataFrame.id = targetId;
                        dataFrame.length = chunkLength;
                        dataFrame.data = new byte[chunkLength];
                        for (int i = 0; i < chunkLength; ++i) {
                            dataFrame.data[i] = bytes.poll();
                        }
                        buffer.put(SharedHelpers.canPacket(dataFrame));
                    }

                    int sum = 0;

                    for (int value : currentPage.data) {
                        sum += value & 255;
                    }

                    // The sum frame, code 184, carries the low 16 bits of the page's unsigned byte
                    // sum, high byte first.
                    Frame sumFrame = new Frame();
                    sumFrame.id = targetId;
                    sumFrame.length = 3;
                    sumFrame.data = new byte[3];
                    sumFrame.data[0] = (byte) 184;
                    sumFrame.data[1] = (byte) (sum >> 8 & 255);
                    sumFrame.data[2] = (byte) (sum & 255);
                    // After this last put the buffer is flipped (limit at the written end,
                    // position 0) and drained by a new PacketSender thread, so this case returns
                    // null; the device's answer then arrives under case 0xB8.
                    buffer.put(SharedHelpers.canPacket(sumFrame));
                    ((Buffer) buffer).limit(buffer.position());
                    ((Buffer) buffer).position(0);
                    (new Thread(new PacketSender(this))).start();
                }
                break;
            }
            case 0xB8: {
                // A reply here before any page was taken is dropped; an OK moves on to the next
                // page or the closing command, and the log shows pages still queued after that
                // poll.
                if (currentPage != null) {
                    if (isValidReply(frame)) {
                        state = 182;
                        reply = nextPageCommand();
                        Log.e("FlashBMS", "Remaining Page_Queue Count: " + firmware.pages.size());
                    } else {
                        Log.e("FlashBMS", "Write Page Error, Address : " + currentPage.address);
                        session.status = 253;
                    }
                }
                break;
            }
            case 0xBA: {
                if (isValidReply(frame)) {
                    state = 0;
                    // Completion reports exactly 100, while the page steps report 0 up to below
                    // 100 from nextPageCommand.
                    session.listener.onProgress("", 100.0F);
                    Log.e("FlashBMS", "Process Completed ^____^ ");
                    session.status = 255;
                } else {
                    Log.e("FlashBMS", "MCU BootKey Error!!");
                    session.status = 253;
                }
            }
        }

        // The erase step, state 180, gets 25000 ms; every other decoded frame restores 3500 ms.
        session.timeout = state == 180 ? 25000 : 3500;
        return reply;
    }

    @Override
    public final void reset() {
        // With the listener gone, run() sends no resends and skips the final finish call;
        // PacketSender also sends through this listener.
        listener = null;
    }

    @Override
    public final void setListener(TransferListener listener) {
        this.listener = listener;
    }

    /**
     * Progress is taken before polling, so with 10 pages the first header reports 0, and the
     * fourth, seeing 7 still queued, reports 30.
     */
    public final byte[] nextPageCommand() {
        byte[] packet;

        if (firmware.pages.size() > 0) {
            session.listener.onProgress("", (100.0F * (float) (totalPages - (firmware.pages).size())) / (float) totalPages);
            state = 182;
            currentPage = (firmware.pages).poll();
            Frame frame = new Frame();
            frame.id = targetId;
            frame.length = 8;
            frame.data = new byte[8];
            // page and address are hex text, and only their low 16 bits are sent; the header
            // carries code 182, then page, address and page length as big-endian byte pairs, then
            // a checksum byte built like the opening frame's.
            int page = Integer.parseInt(currentPage.page, 16);
            int address = Integer.parseInt(currentPage.address, 16);
            int pageLength = currentPage.data.length;
            frame.data[0] = (byte) 182;
            frame.data[1] = (byte) (page >> 8 & 255);
            frame.data[2] = (byte) (page & 255);
            frame.data[3] = (byte) (address >> 8 & 255);
            frame.data[4] = (byte) (address & 255);
            frame.data[5] = (byte) (pageLength >> 8 & 255);
            frame.data[6] = (byte) (pageLength & 255);

            int sum = 0;

            for (int i = 0; i < 7; ++i) {
                sum += (frame.data[i] & 255);
            }

            frame.data[7] = (byte) (sum & 255);

            packet = SharedHelpers.canPacket(frame);
        } else {
            // With the queue empty, the one-byte 186 frame closes the sequence; its OK, handled in
            // case 0xBA, sets status 255.
            state = 186;
            Frame frame = new Frame();
            frame.id = targetId;
            frame.length = 1;
            frame.data = new byte[1];
            frame.data[0] = (byte) 186;
            packet = SharedHelpers.canPacket(frame);
        }

        return packet;
    }

    @Override
    public final void run() {
        int status;
        l:
        {
            do {
                // Status 254 or 255 ends the loop before any counting; only an exhausted countdown
                // sets 253.
                if (session == null || session.timeout <= 0 || (status = session.status) == 254 || status == 255) {
                    break l;
                }
                try {
                    Thread.sleep(2L);
                    if (session != null) {
                        // processPacket refreshes this countdown on each decoded frame, so it
                        // times the silence between frames, including the 25000 ms erase window.
                        session.timeout -= 2;
                        if (session.timeout > 0) {
                            // At most three resends, each when under 1200 ms remain, and each
                            // lifts the countdown back to 2500 ms.
                            if (retryCount <= 2 && session.timeout < 1200 && listener != null && resendPacket != null) {
                                ++retryCount;
                                listener.send(resendPacket);
                                session.timeout = 2500;
                            }
                            continue;
                        }
                        session.status = 253;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    continue;
                }
                break;
            } while (true);
        }
        if (session != null) {
            FlashModuleListener progressListener = session.listener;
            if (progressListener != null) {
                progressListener.onFinished(session);
            }
        }
        if (session != null && listener != null) {
            listener.finish(session);
        }

    }
}
