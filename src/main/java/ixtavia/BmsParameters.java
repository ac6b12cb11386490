/*
 * Loads the parameter table from an app asset into a map keyed by code, with one VarInfo per line.
 * Bit entries carry negative codes and are attached to their parent group as they are read. Once
 * every line is in, a second pass sets each entry's link from its linkCode. getParam then looks up
 * entries by code and gives null for unknown codes.
 */
package ixtavia;

import android.content.Context;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.TreeMap;

import util.ChecksumUtil;

public final class BmsParameters {
    public static BmsParameters instance;
    public final boolean verbose;

    public final TreeMap<Integer, VarInfo> params = new TreeMap<>();

    public final void loadStream(InputStream in) {
        BufferedReader lineReader = null;
        ByteArrayInputStream decrypted = null;

        try {
            decrypted = ChecksumUtil.decode(in);
            lineReader = new BufferedReader(new InputStreamReader(decrypted));

            String line;
            // An empty stream gives null here; the exception that follows is caught below and
            // leaves the map empty.
            line = lineReader.readLine();
            if (line.startsWith("\uFEFF")) {
                line = line.substring(1);
            }

            while (line != null) {
                // A malformed line throws and is caught below, which ends the load; entries read
                // before it stay in the map.
                VarInfo parsed = new VarInfo(line.split(","));
                this.params.put(parsed.code, parsed);
                if (parsed.code < 0) {
                    Integer parentCode = parsed.parentCode;
                    // The parent must appear earlier in the data. A bit entry whose parent is not
                    // loaded yet stays in the map but is not attached to it.
                    VarInfo parent = this.params.get(parentCode);

                    if (parent != null) {
                        parent.addChild(parsed.bitIndex, parsed);
                    }
                }


                line = lineReader.readLine();
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (lineReader != null) {
                try {
                    lineReader.close();
                } catch (Exception ignored) {

                }
            }

            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {

                }
            }
        }

    }

    public BmsParameters(final Context context, boolean verbose) {
        this.verbose = verbose;
        params.clear();

        try {
            // A missing asset only prints the error, so the link pass runs over an empty map.
            InputStream in = context.getAssets().open("BMS/BMS_Parameter.dat");
            this.loadStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Links are resolved only after every line is loaded, because a linkCode may refer to a
        // later code.
        this.params.values().forEach(new DispatchConsumer(0, this));
    }

    // gets the VarInfo object for a given parameter code
    public final VarInfo getParam(int paramCode) {
        return this.params.getOrDefault(paramCode, null);
    }
}
