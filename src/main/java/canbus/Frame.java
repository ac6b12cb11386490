package canbus;

/** One CAN frame: standard id or extended id, remote flag, and up to 8 data bytes. */
public final class Frame {
    public int id;
    public int extId;
    public int length;
    public boolean extended;
    public boolean remote;
    public byte[] data;
}
