/*
 * Holds the lookup tables for a color-coded zone image. getColorMap returns, per level 0 to 2, a
 * lazily built map from an exact RGB color to a zone name formed from a level prefix and a number.
 * getZoneIndex maps such a zone name, ignoring case, to its display label. It finds the name's
 * position in the static zoneNames list and reads the same position from the label string array.
 * The same colors recur on every level, so a color names a zone only together with its level.
 */
package me.melnedor.base.zone_tap_image;

import android.content.Context;
import android.graphics.Color;

import java.util.HashMap;

import me.melnedor.cbre.boulevard.R;

public class ZoneColors {
    /**
     * Maps each zone name to the level number in its prefix. It is filled only by the instance
     * whose getZoneIndex call first builds the static zoneNames.
     */
    public HashMap<String, Integer> nameIndex;
    public static String [] zoneNames;
    public static String [] zoneLabels;
    public static ZoneColors instance;

    public final void loadZoneNames(Context ctx) {
        // The labels must be in the same order as zoneNames and hold at least its 39 entries,
        // since getZoneIndex indexes both arrays with the same i.
        zoneLabels = ctx.getResources().getStringArray(R.array.mapview_zones_names);
    }


    /**
     * Each level's map is built once per instance and then returned as the same object. Any level
     * other than 0, 1 or 2 returns null.
     */
    public HashMap getColorMap(int level) {
        switch (level) {
            case 0:
                if (colorsLevel0 == null) {
                    colorsLevel0 = new HashMap<Integer, String>();
                    
                    // Names are the prefix plus a number with no padding. Color 1 on level 0
                    // becomes c05z01 and color 10 becomes c05z010, the same spellings used in
                    // zoneNames.
                    String str = "c05z0";
                    colorsLevel0.put(Color.parseColor("#ff0000"), str + "1");
                    colorsLevel0.put(Color.parseColor("#00ff00"), str + "2");
                    colorsLevel0.put(Color.parseColor("#0000ff"), str + "3");
                    colorsLevel0.put(Color.parseColor("#ff00ff"), str + "4");
                    colorsLevel0.put(Color.parseColor("#ffff00"), str + "5");
                    colorsLevel0.put(Color.parseColor("#00ffff"), str + "6");
                    colorsLevel0.put(Color.parseColor("#666666"), str + "7");
                    colorsLevel0.put(Color.parseColor("#999999"), str + "8");
                    colorsLevel0.put(Color.parseColor("#330000"), str + "9");
                    colorsLevel0.put(Color.parseColor("#003300"), str + "10");
                    colorsLevel0.put(Color.parseColor("#000033"), str + "11");
                    colorsLevel0.put(Color.parseColor("#330033"), str + "12");
                    colorsLevel0.put(Color.parseColor("#333300"), str + "13");
                    colorsLevel0.put(Color.parseColor("#003333"), str + "14");
                }
                return colorsLevel0;

            case 1:
                if (colorsLevel1 == null) {
                    colorsLevel1 = new HashMap<Integer, String>();

                    String str = "c05z1";
                    colorsLevel1.put(Color.parseColor("#ff0000"), str + "1");
                    colorsLevel1.put(Color.parseColor("#00ff00"), str + "2");
                    colorsLevel1.put(Color.parseColor("#0000ff"), str + "3");
                    colorsLevel1.put(Color.parseColor("#ff00ff"), str + "4");
                    colorsLevel1.put(Color.parseColor("#ffff00"), str + "5");
                    colorsLevel1.put(Color.parseColor("#00ffff"), str + "6");
                    colorsLevel1.put(Color.parseColor("#666666"), str + "7");
                    colorsLevel1.put(Color.parseColor("#999999"), str + "8");
                    colorsLevel1.put(Color.parseColor("#330000"), str + "9");
                    colorsLevel1.put(Color.parseColor("#003300"), str + "10");
                    colorsLevel1.put(Color.parseColor("#000033"), str + "11");
                    colorsLevel1.put(Color.parseColor("#330033"), str + "12");
                    colorsLevel1.put(Color.parseColor("#333300"), str + "13");
                    colorsLevel1.put(Color.parseColor("#003333"), str + "14");
                    // Level 1 has one more zone than level 0, and level 2 has only ten. These
                    // counts must stay in step with zoneNames and the label array.
                    colorsLevel1.put(Color.parseColor("#333333"), str + "15");

                }
                return colorsLevel1;

            case 2:
                if (colorsLevel2 == null) {
                    colorsLevel2 = new HashMap<Integer, String>();

                    String str = "c05z2";
                    colorsLevel2.put(Color.parseColor("#ff0000"), str + "1");
                    colorsLevel2.put(Color.parseColor("#00ff00"), str + "2");
                    colorsLevel2.put(Color.parseColor("#0000ff"), str + "3");
                    colorsLevel2.put(Color.parseColor("#ff00ff"), str + "4");
                    colorsLevel2.put(Color.parseColor("#ffff00"), str + "5");
                    colorsLevel2.put(Color.parseColor("#00ffff"), str + "6");
                    colorsLevel2.put(Color.parseColor("#666666"), str + "7");
                    colorsLevel2.put(Color.parseColor("#999999"), str + "8");
                    colorsLevel2.put(Color.parseColor("#330000"), str + "9");
                    colorsLevel2.put(Color.parseColor("#003300"), str + "10");
                }
                return colorsLevel2;
        }

        return null;
    }

    public HashMap<Integer, String> colorsLevel0, colorsLevel1, colorsLevel2;


    public String getZoneIndex(Context context, String id) {

        // Built on the first call only. The order here fixes each name's label position: 14
        // level-0 names at 0 to 13, 15 level-1 names at 14 to 28, and 10 level-2 names at 29 to
        // 38.
        if (zoneNames == null) {
            zoneNames = new String[]{
                    "c05z01", "c05z02", "c05z03", "c05z04", "c05z05", "c05z06", "c05z07", "c05z08", "c05z09", "c05z010", "c05z011", "c05z012", "c05z013", "c05z014",
                    "c05z11", "c05z12", "c05z13", "c05z14", "c05z15", "c05z16", "c05z17", "c05z18", "c05z19", "c05z110", "c05z111", "c05z112", "c05z113", "c05z114", "c05z115",
                    "c05z21", "c05z22", "c05z23", "c05z24", "c05z25", "c05z26", "c05z27", "c05z28", "c05z29", "c05z210"
            };

            nameIndex = new HashMap<String, Integer>();

            nameIndex.put("c05z01", 0);
            nameIndex.put("c05z02", 0);
            nameIndex.put("c05z03", 0);
            nameIndex.put("c05z04", 0);
            nameIndex.put("c05z05", 0);
            nameIndex.put("c05z06", 0);
            nameIndex.put("c05z07", 0);
            nameIndex.put("c05z08", 0);
            nameIndex.put("c05z09", 0);
            nameIndex.put("c05z010", 0);
            nameIndex.put("c05z011", 0);
            nameIndex.put("c05z012", 0);
            nameIndex.put("c05z013", 0);
            nameIndex.put("c05z014", 0);
            nameIndex.put("c05z11", 1);
            nameIndex.put("c05z12", 1);
            nameIndex.put("c05z13", 1);
            nameIndex.put("c05z14", 1);
            nameIndex.put("c05z15", 1);
            nameIndex.put("c05z16", 1);
            nameIndex.put("c05z17", 1);
            nameIndex.put("c05z18", 1);
            nameIndex.put("c05z19", 1);
            nameIndex.put("c05z110", 1);
            nameIndex.put("c05z111", 1);
            nameIndex.put("c05z112", 1);
            nameIndex.put("c05z113", 1);
            nameIndex.put("c05z114", 1);
            nameIndex.put("c05z115", 1);
            nameIndex.put("c05z21", 2);
            nameIndex.put("c05z22", 2);
            nameIndex.put("c05z23", 2);
            nameIndex.put("c05z24", 2);
            nameIndex.put("c05z25", 2);
            nameIndex.put("c05z26", 2);
            nameIndex.put("c05z27", 2);
            nameIndex.put("c05z28", 2);
            nameIndex.put("c05z29", 2);
            nameIndex.put("c05z210", 2);
        }

        // The labels are reloaded from resources on every call, so they follow the current
        // context's configuration.
        loadZoneNames(context);

        for (int i = 0; i < zoneNames.length; i++) {
            String s = zoneNames[i];

            // The search is linear and ignores case. For example, C05Z115 matches at position 28
            // and returns zoneLabels[28]. An unknown id returns null.
            if (s.equalsIgnoreCase(id)) {
                return zoneLabels[i];
            }
        }

        return null;

    }



}
