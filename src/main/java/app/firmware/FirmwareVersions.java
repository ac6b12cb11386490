package app.firmware;

/**
 * Versions, file names and MD5 sums of the downloaded firmware images, read by
 * FirmwareUpdater.loadVersionInfo from HEX/eRB_HexVer.txt; -1 and null while none is there.
 */
public final class FirmwareVersions {
    public static int bmsVersion = -1;
    public static String bmsFileName;
    public static String bmsMd5;
    public static int espVersion = -1;
    public static String espFileName;
    public static String espMd5;
}
