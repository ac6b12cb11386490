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
    public double rawNumber;
    public String description;
    // code - negative numbers indicate sub-bit values
    public int code;

    public final int pointA;
    public final int pointB;
    public int bitIndex;
    public int bitGroup;
    public final float maxValue;
    public final float minValue;
    public final double slope;
    public final double intercept;

    // key - first field of a parameter line
      public final String key;
    // unit - first character of the unit field, if applicable
      public char unit;
    // listIndex - code of the linked parameter, -1 if none
    public int listIndex;
    public final int precision;
    public VarInfo link;
    public String labelZh;
    public String labelEn;

    /**
     * Needs at least 14 fields; fewer throw ArrayIndexOutOfBoundsException. A malformed numeric
     * field (other than the link field) throws NumberFormatException.
     */
    public VarInfo(String[] params) {
        this.bitGroup = -1;
        this.bitIndex = -1;
        this.listIndex = -1;
        this.labelZh = "";
        this.labelEn = "";

        for (int i = 0; i < params.length; i++) {
            params[i] = params[i].trim();
        }

        key = params[0];
        code = Integer.parseInt(params[1]);

        // any bit subgroup parameter has "Bit" in its unit field
        String unitFull = params[2];
        if (unitFull.contains("Bit")) {
            // The first character of the unit field is the bit number. Example: group 12 with unit
            // "3Bit" gives bitIndex 3, bitGroup 12 and code -(10*12)-3 = -123. This keeps bit
            // entries apart from the positive codes.
            bitIndex = Integer.parseInt(unitFull.substring(0,1));
            bitGroup = code;
            code = (10 * code * -1) - bitIndex;
        }

        // Bit entries and code 0 leave unit at the char default of zero.
        if (code > 0) {
            unit = unitFull.charAt(0);
        }

        this.precision = Integer.parseInt(params[3]);
        this.minValue = Float.parseFloat(params[4]);
        this.maxValue = Float.parseFloat(params[5]);
        this.slope = Double.parseDouble(params[6]);
        this.intercept = Double.parseDouble(params[7]);
        this.description = params[8].equals("N/A") ? "" : params[8];
        this.pointA = Integer.parseInt(params[9].trim());
        this.pointB = Integer.parseInt(params[10].trim());

        // "_" means no link. A non-integer value is logged and also treated as no link.
        if (!params[11].trim().equals("_")) {
            try {
                this.listIndex = Integer.parseInt(params[11].trim());
            } catch (NumberFormatException nfe) {
                this.listIndex = -1;
                Log.e("VarInf", params[11] + " is not an integer number.");
            }
        }

        this.labelEn = params[12].trim();
        this.labelZh = params[13].trim();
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
