package com.google.android.gms.internal.measurement;

import ixtavia.BmsParameters;
import ixtavia.VarInfo;

import java.util.ArrayList;

/**
 * Decoding of the device's record files (the build merged this app code into this class): each
 * 64-byte record is its type byte, its time as big-endian unix seconds in bytes 1-4, then the
 * values of the record type's variables.
 */
public final class RecordDecoder {

    /** Type of the first record of the file being decoded; -1 before one is read. */
    public static int recordType = -1;

    /*
     * Variable ids of the record types: type1VarIds for type 1, type3VarIds for type 3,
     * otherTypeVarIds for any other type. These lists take the parameter codes the app
     * itself reads for the values a record must carry: 0 the time in seconds (the log view takes
     * its dates from code 0, StatusFilter 2), 1-4 the cell voltages and 7 the state of charge (the
     * dashboard's filters), 5-10 the cube channels (VitalsMonitor.channelIds), 12 and 13 the
     * malfunction flags and 36 the mode register (VitalsMonitor, ClickHandler 5).
     */
    public static final int[] type1VarIds = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
    public static final int[] otherTypeVarIds = {0, 1, 2, 3, 4, 7};
    public static final int[] type3VarIds = {0, 12, 13, 36};

    /**
     * One log line: the record's values, comma-separated in the order of vars. The time variable
     * (code 0) takes bytes 1-4; the others are read from byte 5 on, precision bytes each, and
     * scaled and clamped as the live monitor frame is. A variable missing from the table reads 0.
     */
    public static String decodeRecord(byte[] record, ArrayList<VarInfo> vars) {
        StringBuilder line = new StringBuilder();
        int offset = 5;
        for (VarInfo param : vars) {
            if (line.length() != 0) line.append(",");
            if (param == null) {
                line.append("0");
                continue;
            }
            if (param.code == 0) {
                long seconds = (long) (record[1] & 0xff) << 24
                        | (long) (record[2] & 0xff) << 16
                        | (long) (record[3] & 0xff) << 8
                        | record[4] & 0xffL;
                line.append(seconds);
                continue;
            }
            int precision = param.precision;
            if (offset + precision > record.length) {
                line.append("0");
                continue;
            }
            long raw = 0;
            for (int i = 0; i < precision; i++) {
                raw = raw << 8 | record[offset + i] & 0xffL;
            }
            offset += precision;
            double reading;
            if (precision == 4 && param.unit == 'F') {
                reading = Float.intBitsToFloat((int) raw);
            } else {
                reading = ((double) raw - param.offset) / param.divisor;
            }
            line.append(Math.max(Math.min(reading, param.upperLimit), param.lowerLimit));
        }
        return line.toString();
    }

    /** The names of the variables of record type recordType, comma-separated like the id line. */
    public static String varNameLine() {
        int[] ids = recordType == 1 ? type1VarIds : otherTypeVarIds;
        if (recordType == 3) {
            ids = type3VarIds;
        }
        StringBuilder names = new StringBuilder();
        for (int id : ids) {
            if (names.length() != 0) names.append(",");
            VarInfo param = BmsParameters.instance.getParam(id);
            names.append(param == null ? "" : param.key);
        }
        return names.toString();
    }
}
