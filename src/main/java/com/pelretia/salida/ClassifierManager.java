/*
 * Decides whether a Wi-Fi scan looks indoor or outdoor, using a Weka FilteredClassifier plus two
 * per-AP caches keyed by macToLong. A model is installed either by loadCache (a serialized
 * classifier and two text files) or by loadFromNetwork (one JSON payload). Both also rebuild
 * indoorOnly and outdoorOnly from the difference of the two caches' keys, and saveCache writes the
 * file layout loadCache reads. classify first gates on isTooFewKnownAps, then turns the scan into
 * six string features with buildFeatures and passes them to classifyFeatures. That method wraps
 * them in a Weka Instance and returns the predicted label with its probability.
 */
package com.pelretia.salida;

import android.util.Log;

import weka.classifiers.meta.FilteredClassifier;
import weka.core.Attribute;
import weka.core.FastVector;
import weka.core.Instance;
import weka.core.Instances;
import weka.core.SerializationHelper;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;

import org.apache.commons.codec.android.binary.Base64;
import org.json.JSONObject;

public class ClassifierManager {

    public String outdoorLabel = "Outdoor";
    public String outdoorFarLabel = "OutdoorFar";
    public String indoorLabel = "Indoor";
    /**
     * Minimum number of distinct scanned APs that must be in indoorCache before the model runs. It
     * comes from the first line of the indoor cache file or the first token of model_in.
     */
    public int threshold;

    /**
     * AP key to value maps as loaded; the shown code reads only their key sets, and the values are
     * just copied into the derived maps and files.
     */
    public HashMap<Long, Integer> indoorCache = new HashMap();
    public HashMap<Long, Integer> outdoorCache = new HashMap();

    /**
     * Rebuilt on every load to hold the keys present in exactly one cache: indoor keys {1,2} and
     * outdoor keys {2,3} give indoorOnly {1} and outdoorOnly {3}.
     */
    public HashMap<Long, Integer> outdoorOnly = new HashMap();
    public HashMap<Long, Integer> indoorOnly = new HashMap();

    public FilteredClassifier classifier = new FilteredClassifier();

    public ClassifierManager() {
    }

    /**
     * Counts distinct AP keys, not labels, so labels that map to the same key count once. With
     * threshold 3 and two known APs it returns true.
     */
    public boolean isTooFewKnownAps(List<RankedItem> wifis) {
        List<Long> foundBssids = new ArrayList<Long>();
        int numAps = 0;

        for (RankedItem wifi : wifis) {
            long wifiBssid = macToLong(wifi.label.toUpperCase());
            if (!foundBssids.contains(wifiBssid)) {
                foundBssids.add(wifiBssid);
                if (indoorCache.containsKey(wifiBssid)) {
                    numAps++;
                }
            }
        }

        return numAps < this.threshold;
    }

    public NamedValue classify(List<RankedItem> wifis) throws Exception {
        NamedValue ret = null;

        try {
            //Only run the classification when enough known APs are seen
            if (!isTooFewKnownAps(wifis)) {
                String[] attributes = buildFeatures(wifis);
                NamedValue namedVal = classifyFeatures(attributes);
                ret = new NamedValue(namedVal.name, namedVal.value);
            } else {
                // With too few known APs the model is skipped and OutdoorFar is returned with
                // confidence 1.
                ret = new NamedValue(outdoorFarLabel, 1d);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception("Error al clasificar observacion.");
        }

        return ret;
    }

    /**
     * Returns six strings in exactly the order of the attributes declared in classifyFeatures, or
     * null when fewer than two distinct APs remain.
     */
    public final String[] buildFeatures(List<RankedItem> wifis) {
        HashMap<String, Integer> orderedRssi = new HashMap<String, Integer>();
        List<Long> foundBssids = new ArrayList<Long>();

        for (RankedItem wifi : wifis) {
            // Deduplication is by macToLong key, so the first label seen for a key wins and later
            // duplicates are dropped, including ones that differ only in case.
            if (!foundBssids.contains(macToLong(wifi.label.toUpperCase()))) {
                foundBssids.add(macToLong(wifi.label.toUpperCase()));
                orderedRssi.put(wifi.label.toUpperCase(), wifi.priority);
            }
        }

        // CountComparator orders keys by ascending priority value, so the first entry of
        // sorted_map is the AP with the smallest priority.
        CountComparator bvc = new CountComparator(orderedRssi);
        TreeMap<String, Integer> sorted_map = new TreeMap<String, Integer>(bvc);
        sorted_map.putAll(orderedRssi);

        if (sorted_map.size() <= 1) {
            return null;
        }

        String[] observation = new String[6];
        int numAps = sorted_map.size();
        int numApsOutdoor = 0, numApsIndoor = 0;
        int numApsIndoorConsiderPct = 0;
        String startingApLocation = "";
        boolean anyOnlyIndoorAp = false;
        double pctNumApsIndoor;

        int countAps = 0;
        // Only the first key is kept; it decides the starting-location feature below.
        for (Map.Entry<String, Integer> ent : sorted_map.entrySet()) {
            countAps++;
            if (countAps == 1) {
                startingApLocation += ent.getKey();
            }
        }

        // How many leading entries, in ascending priority order, can count toward feature 4. 8 APs
        // give 2, while 2 or 3 APs give 0, so that feature is then always 0.
        int countIndoorQuarter = (int) (sorted_map.size() * 0.25);

        for (Map.Entry<String, Integer> ent : sorted_map.entrySet()) {
            if (outdoorOnly.containsKey(macToLong(ent.getKey().toUpperCase()))) {
                numApsOutdoor++;
            }
            if (indoorCache.containsKey(macToLong(ent.getKey().toUpperCase()))) {
                numApsIndoor++;
                if (countIndoorQuarter > 0) {
                    numApsIndoorConsiderPct++;
                }
            }
            countIndoorQuarter--;

            if (indoorOnly.containsKey(macToLong(ent.getKey().toUpperCase()))) {
                anyOnlyIndoorAp = true;
            }

        }

        // Share of scanned APs found in indoorCache; for example, 3 of 4 gives 0.75.
        pctNumApsIndoor = ((double) numApsIndoor) / ((double) sorted_map.size());

        // A is kept when the first AP is in both caches or in neither.
        String startingLocation = "A";
        if (outdoorOnly.containsKey(macToLong(startingApLocation))) {
            startingLocation = "O";
        } else if (indoorOnly.containsKey(macToLong(startingApLocation))) {
            startingLocation = "I";
        }

        observation[0] = Integer.toString(numAps);
        observation[1] = startingLocation;
        observation[2] = Integer.toString(numApsOutdoor);
        observation[3] = Double.toString(pctNumApsIndoor);
        observation[4] = Integer.toString(numApsIndoorConsiderPct);
        observation[5] = Integer.toString(anyOnlyIndoorAp ? 1 : 0);

        return observation;
    }

    public final NamedValue classifyFeatures(String[] attributes) throws Exception {

        Instance unknown;

        NamedValue namedVal;

        // The attribute names, types and order must match the header the loaded classifier was
        // trained on. Observation indexes 0 to 5 fill attributes 0 to 5, and the class comes last.
        FastVector atts = new FastVector(2);
        Attribute numAps = new Attribute("Number_Aps");
        FastVector startingApLocationVals = new FastVector();
        startingApLocationVals.addElement("I");
        startingApLocationVals.addElement("O");
        startingApLocationVals.addElement("A");
        Attribute startingApLocation = new Attribute("Location_Strongest_AP", startingApLocationVals);
        Attribute apsOutdoorNumeric = new Attribute("Num_aps_only_outdoor");
        Attribute apsPctIndoor = new Attribute("Percentage_num_aps_indoor");
        Attribute apsIndoor = new Attribute("Num_aps_indoor_considering_25_pct_of_observed");
        Attribute anyNotPresent = new Attribute("Any_onlyIndoor_ap");
        FastVector classes = new FastVector(2);
        classes.addElement(indoorLabel);
        classes.addElement(outdoorLabel);
        Attribute classAttr = new Attribute("Class", classes);
        atts.addElement(numAps);
        atts.addElement(startingApLocation);
        atts.addElement(apsOutdoorNumeric);
        atts.addElement(apsPctIndoor);
        atts.addElement(apsIndoor);
        atts.addElement(anyNotPresent);
        atts.addElement(classAttr);


        Instances test = new Instances("TestInstances", atts, 0);
        test.setClass(classAttr);

        // create testing instances
        unknown = new Instance(test.numAttributes());
        // Attribute 1 is nominal, so its string must be one of I, O or A as declared above.
        unknown.setValue(test.attribute(0),
                Double.parseDouble(attributes[0]));
        unknown.setValue(test.attribute(1),
                attributes[1]);
        unknown.setValue(test.attribute(2),
                Integer.parseInt(attributes[2]));
        unknown.setValue(test.attribute(3),
                Double.parseDouble(attributes[3]));
        unknown.setValue(test.attribute(4),
                Integer.parseInt(attributes[4]));
        unknown.setValue(test.attribute(5),
                Integer.parseInt(attributes[5]));

        unknown.setDataset(test);
        // The class is left missing so the classifier predicts it.
        unknown.setClassMissing();

        double clsLabelResult = classifier.classifyInstance(unknown);
        double[] clsLabelDist = classifier.distributionForInstance(unknown);

        // Confidence is the larger of the two class probabilities; a distribution of 0.3 and 0.7
        // gives 0.7.
        double maximum = clsLabelDist[0] > clsLabelDist[1] ? clsLabelDist[0] : clsLabelDist[1];
        // The predicted index is mapped back to Indoor or Outdoor through the class attribute's
        // value list.
        namedVal = new NamedValue(unknown.classAttribute().value((int) clsLabelResult), maximum);

        return namedVal;
    }

    /**
     * Compares keys by their values in base. It never returns 0, so keys with equal priority are
     * all kept as separate entries when the TreeMap is filled.
     */
    public class CountComparator implements Comparator {

        public Map<String, Integer> base;

        public CountComparator(Map base) {
            this.base = base;
        }

        @Override
        public int compare(Object a, Object b) {

            if (base.get(a) >= base.get(b)) {
                return 1;
            } else {
                return -1;
            }
        }
    }

    /**
     * Reads the classifier through WekaObjectInputStream, then two files. The indoor file holds a
     * threshold line followed by key,value lines; the outdoor file holds one skipped header line
     * followed by key,value lines.
     */
    public void loadCache(String clsPath, String indoorCachePath, String outdoorCachePath) throws Exception {
        FileInputStream fis = new FileInputStream(clsPath);
        InputStream is = new BufferedInputStream(fis);
        ObjectInputStream ois = new WekaObjectInputStream(is);
        Object clsObject = ois.readObject();
        ois.close();
        this.classifier = (FilteredClassifier) clsObject;

        BufferedReader inIndoor = new BufferedReader(new FileReader(indoorCachePath));
        try {
            this.indoorCache.clear();
            String line = inIndoor.readLine();
            if (line != null) {
                this.threshold = Integer.parseInt(line);
            }
            while ((line = inIndoor.readLine()) != null) {
                // Each line is split at its first comma, so "123,4" stores key 123 with value 4.
                long apKey = Long.parseLong(line.substring(0, line.indexOf(",")));
                int apValue = Integer.parseInt(line.substring(line.indexOf(",") + 1));
                this.indoorCache.put(apKey, apValue);
            }
        } finally {
            inIndoor.close();
        }

        BufferedReader inOutdoor = new BufferedReader(new FileReader(outdoorCachePath));
        try {
            this.outdoorCache.clear();
            // the first line is a header and is skipped
            String line = inOutdoor.readLine();
            while ((line = inOutdoor.readLine()) != null) {
                long apKey = Long.parseLong(line.substring(0, line.indexOf(",")));
                int apValue = Integer.parseInt(line.substring(line.indexOf(",") + 1));
                this.outdoorCache.put(apKey, apValue);
            }
        } finally {
            inOutdoor.close();
        }

        // Cleared before refilling, so the only-maps never keep keys from a previous model.
        this.outdoorOnly.clear();
        this.indoorOnly.clear();
        for (long key : this.outdoorCache.keySet()) {
            if (!this.indoorCache.containsKey(key)) {
                this.outdoorOnly.put(key, this.outdoorCache.get(key));
            }
        }
        for (long key : this.indoorCache.keySet()) {
            if (!this.outdoorCache.containsKey(key)) {
                this.indoorOnly.put(key, this.indoorCache.get(key));
            }
        }

        Log.e("SLD-ClassifierManager: ", "Model loaded from cache");
    }

    /**
     * Expects JSON with a base64 "model" plus "model_in" and "model_out" as dash-separated tokens.
     * model_in starts with the threshold: "3-10,2-11,5" sets threshold 3 and keys 10 and 11.
     */
    public void loadFromNetwork(String responseData) throws Exception {
        JSONObject jObject = new JSONObject(responseData);

        String modelResponse = jObject.getString("model");

        InputStream bais = new ByteArrayInputStream(
                Base64.decodeBase64(modelResponse));

        try {
            InputStream is = bais instanceof BufferedInputStream ? bais : new BufferedInputStream(bais);
            ObjectInputStream ois = new WekaObjectInputStream(is);
            Object clsObject = ois.readObject();
            ois.close();
            this.classifier = (FilteredClassifier) clsObject;
        } catch (Exception e) {
            e.printStackTrace();
        }

        String indoor = jObject.getString("model_in");
        if (this.indoorCache == null) {
            this.indoorCache = new HashMap<Long, Integer>();
        } else {
            this.indoorCache.clear();
        }

        StringTokenizer st1 = new StringTokenizer(indoor, "-");
        this.threshold = Integer.parseInt(st1.nextToken());
        while (st1.hasMoreTokens()) {
            String simpleModel = st1.nextToken();
            long apKey = Long.parseLong(simpleModel.substring(0, simpleModel.indexOf(",")));
            int apValue = Integer.parseInt(simpleModel.substring(simpleModel.indexOf(",") + 1));
            this.indoorCache.put(apKey, apValue);
        }

        String outdoor = jObject.getString("model_out");
        if (this.outdoorCache == null) {
            this.outdoorCache = new HashMap<Long, Integer>();
        } else {
            this.outdoorCache.clear();
        }

        StringTokenizer st2 = new StringTokenizer(outdoor, "-");
        while (st2.hasMoreTokens()) {
            String simpleModel = st2.nextToken();
            long apKey = Long.parseLong(simpleModel.substring(0, simpleModel.indexOf(",")));
            int apValue = Integer.parseInt(simpleModel.substring(simpleModel.indexOf(",") + 1));
            this.outdoorCache.put(apKey, apValue);
        }

        this.outdoorOnly.clear();
        this.indoorOnly.clear();
        for (long key : this.outdoorCache.keySet()) {
            if (!this.indoorCache.containsKey(key)) {
                this.outdoorOnly.put(key, this.outdoorCache.get(key));
            }
        }
        for (long key : this.indoorCache.keySet()) {
            if (!this.outdoorCache.containsKey(key)) {
                this.indoorOnly.put(key, this.indoorCache.get(key));
            }
        }

        Log.e("SLD-ClassifierManager: ", "Model loaded from network");
    }

    /**
     * Strips the colons, parses the hex and shifts right unsigned by two. The result is never
     * negative, and the two lowest address bits are dropped: ...:07 and ...:04 both give 1 when
     * the rest is zero.
     */
    public final long macToLong(String mac) {
        long bssidLong = Long.valueOf(mac.replace(":", ""), 16) >>> 2;
        return bssidLong;
    }

    /**
     * The outdoor file also gets the threshold as its first line, which loadCache skips as a
     * header.
     */
    public void saveCache(String clsPath, String indoorCachePath, String outdoorCachePath) throws Exception {

        SerializationHelper.write(clsPath, this.classifier);

        PrintWriter outIndoor = new PrintWriter(indoorCachePath);
        outIndoor.println(this.threshold);
        for (long key : indoorCache.keySet()) {
            outIndoor.println(key + "," + String.valueOf(indoorCache.get(key)));
        }
        outIndoor.flush();
        outIndoor.close();

        PrintWriter outOutdoor = new PrintWriter(outdoorCachePath);
        // header line, skipped when loading
        outOutdoor.println(this.threshold);
        for (long key : outdoorCache.keySet()) {
            outOutdoor.println(key + "," + String.valueOf(outdoorCache.get(key)));
        }
        outOutdoor.flush();
        outOutdoor.close();
        Log.e("SLD-ClassifierManager: ", "Model saved to cache");
    }
}
