package firmware;

/** One flash page of a BMS image: page number and address as hex text, and its bytes. */
public final class PageEntry {
    public String page;
    public String address;
    public byte[] data;
}
