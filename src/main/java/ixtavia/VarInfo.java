package ixtavia;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;

public final class VarInfo {
    public double value;
    // accumulated value history
    public ArrayList<Double> history;
    public VarInfo parent;
    // sub-parameters for the single bits, indexed by bit
    public ArrayList<VarInfo> children;
    public double writtenValue;
    public String unitText;
    // code - negative numbers indicate sub-bit values
    public int code;

    public final int pointA;
    public final int pointB;
    public int bitIndex;
    public int parentCode;
    public final float offset;
    public final float divisor;
    public final double upperLimit;
    public final double lowerLimit;

    // key - first field of a parameter line
      public final String key;
    // unit - first character of the unit field, if applicable
      public char unit;
    // linkCode - code of the linked parameter, -1 if none
    public int linkCode;
    public final int precision;
    public VarInfo link;
    public String labelZh;
    public String labelEn;

    /**
     * Needs at least 14 fields; fewer throw ArrayIndexOutOfBoundsException. A malformed numeric
     * field (other than the link field) throws NumberFormatException.
     */
    public VarInfo(String[] fields) {
        this.parentCode = -1;
        this.bitIndex = -1;
        this.linkCode = -1;
        this.labelZh = "";
        this.labelEn = "";

        for (int i = 0; i < fields.length; i++) {
            fields[i] = fields[i].trim();
        }

        key = fields[0];
        code = Integer.parseInt(fields[1]);

        // any bit subgroup parameter has "Bit" in its unit field
        String unitFull = fields[2];
        if (unitFull.contains("Bit")) {
            // The first character of the unit field is the bit number. Example: group 12 with unit
            // "3Bit" gives bitIndex 3, parentCode 12 and code -(10*12)-3 = -123. This keeps bit
            // entries apart from the positive codes.
            bitIndex = Integer.parseInt(unitFull.substring(0,1));
            parentCode = code;
            code = (10 * code * -1) - bitIndex;
        }

        // Bit entries and code 0 leave unit at the char default of zero.
        if (code > 0) {
            unit = unitFull.charAt(0);
        }

        this.precision = Integer.parseInt(fields[3]);
        this.divisor = Float.parseFloat(fields[4]);
        this.offset = Float.parseFloat(fields[5]);
        this.upperLimit = Double.parseDouble(fields[6]);
        this.lowerLimit = Double.parseDouble(fields[7]);
        this.unitText = fields[8].equals("N/A") ? "" : fields[8];
        this.pointA = Integer.parseInt(fields[9].trim());
        this.pointB = Integer.parseInt(fields[10].trim());

        // "_" means no link. A non-integer value is logged and also treated as no link.
        if (!fields[11].trim().equals("_")) {
            try {
                this.linkCode = Integer.parseInt(fields[11].trim());
            } catch (NumberFormatException nfe) {
                this.linkCode = -1;
                Log.e("VarInf", fields[11] + " is not an integer number.");
            }
        }

        this.labelEn = fields[12].trim();
        this.labelZh = fields[13].trim();
    }

    /**
     * The list always has exactly eight slots, so index must be 0 to 7; any other index throws. A
     * repeated index replaces the earlier child.
     */
    public final void addChild(int index, VarInfo child) {
        if(this.children == null) {
            this.children = new ArrayList<>(Arrays.asList(new VarInfo[]{null, null, null, null, null, null, null, null}));
        }

        child.parent = this;
        this.children.set(index, child);
    }

    public final void addHistory(double value) {
        if (this.history == null) {
            this.history = new ArrayList<>();
        }

        this.history.add(value);

        if (this.children != null) {
            this.children.forEach(new BitSetConsumer(0, this));
        }
    }

    /**
     * Each child takes its own bit of the new value. Unlike addHistory, nothing is recorded in the
     * history.
     */
    public final void setValue(double value) {
        this.value = value;
        if (this.children != null) {
            this.children.forEach(new ItemConsumer(0, this));
        }
    }
}
