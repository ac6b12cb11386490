/*
 * Checks that RecordDecoder.decodeRecord turns a binary record into one comma-separated line with
 * a value for each id in otherTypeVarIds. It also checks that varNameLine gives a header whose
 * fields line up with those values. A fresh BmsParameters holds only three table lines, so the
 * other ids have no parameter.
 */
package com.google.android.gms.internal.measurement;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import ixtavia.BmsParameters;
import ixtavia.VarInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RecordDecoderTest {

    private static VarInfo param(String line) {
        return new VarInfo(line.split(","));
    }

    @Test
    public void recordBecomesOneLogLineAlignedWithTheIds() {
        // A new BmsParameters replaces the singleton, so only the three parameters put below are
        // defined.
        BmsParameters.instance = new BmsParameters(RuntimeEnvironment.getApplication(), false);
        VarInfo time = param("Time,0,s,4,1,0,4294967295,0,N/A,0,0,_,Time,Time");
        // raw 3700 -> (3700 - 0) / 1000 = 3.7 V
        VarInfo cell = param("Cell1,1,V,2,1000,0,5,0,N/A,0,0,_,Cell 1,Cell 1");
        // one byte, raw 250 -> (250 - 40) / 1 = 210, clamped to the table's maximum 5
        VarInfo cell2 = param("Cell2,2,V,1,1,40,5,0,N/A,0,0,_,Cell 2,Cell 2");
        BmsParameters.instance.params.put(0, time);
        BmsParameters.instance.params.put(1, cell);
        BmsParameters.instance.params.put(2, cell2);

        byte[] record = new byte[64];
        // Byte 0 holds 2, the same value later given to RecordDecoder.recordType for the name
        // line.
        record[0] = 2;
        long seconds = 1700000000L;
        // Bytes 1 to 4 hold the seconds big-endian. With divisor 1 and offset 0, the value reads
        // back as 1700000000.
        record[1] = (byte) (seconds >> 24);
        record[2] = (byte) (seconds >> 16);
        record[3] = (byte) (seconds >> 8);
        record[4] = (byte) seconds;
        // Bytes 5 and 6 hold 3700 big-endian: 0x0E, then 0x74.
        record[5] = (byte) (3700 >> 8);
        record[6] = (byte) 3700;
        record[7] = (byte) 250;

        ArrayList<VarInfo> vars = new ArrayList<>();
        for (int id : RecordDecoder.otherTypeVarIds) {
            vars.add(BmsParameters.instance.params.get(id));
        }
        // otherTypeVarIds = time, cells 1-4, SOC 7; ids missing from the table read 0
        assertEquals("1700000000,3.7,5.0,0,0,0", RecordDecoder.decodeRecord(record, vars));

        RecordDecoder.recordType = 2;
        // The name line has six fields like the value line. Ids without a parameter give empty
        // names.
        assertEquals("Time,Cell1,Cell2,,,", RecordDecoder.varNameLine());
    }
}
