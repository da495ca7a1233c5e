/*
 * Looks up display text by key in resource bundles under this package's messages path. It tries
 * the bundle named with a language suffix first, then the unsuffixed base bundle, and returns null
 * if neither has the key. The one-argument lookup reads the static locale field. getInstance
 * lazily creates a shared object that the static lookups never use.
 */
package com.pelretia.weka.gui;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {


    public static Messages instance;

    /**
     * Read on every one-argument lookup, so changing it affects later calls.
     */
    public static Locale locale = Locale.getDefault();
    public static String packageLocation = Messages.class.getPackage().getName();
    /**
     * The leading dot joins this onto the package name.
     */
    public static String DEFAULT_FILE_NAME="."+"messages"+".messages";

    public static Messages getInstance(){
        if(instance==null)
            instance=new Messages();
        return instance;
    }

    public static String getString(String key)
    {
        try
        {
            // The bundle name joins the package, the messages path and the language, for example
            // com.pelretia.weka.gui.messages.messages_en for English. A key missing
            // from that bundle also throws, so it falls back too.
            ResourceBundle bundle = ResourceBundle.getBundle(packageLocation+DEFAULT_FILE_NAME+"_"+locale.getLanguage());
            return bundle.getString(key);
        }
        catch (MissingResourceException e2)
        {
            try
            {
                ResourceBundle bundle = ResourceBundle.getBundle(packageLocation+DEFAULT_FILE_NAME);
                return bundle.getString(key);
            }
            catch (MissingResourceException e)
            {
                // Callers get null, not an exception, for an unknown key.
                return null;
            }
        }
    }
    public static String getString(String key,Locale locale)
    {
        try
        {
            // The locale parameter shadows the static field here.
            ResourceBundle bundle = ResourceBundle.getBundle(packageLocation+DEFAULT_FILE_NAME+"_"+locale.getLanguage());
            return bundle.getString(key);
        }
        catch (MissingResourceException e2)
        {
            try
            {
                ResourceBundle bundle = ResourceBundle.getBundle(packageLocation+DEFAULT_FILE_NAME);
                return bundle.getString(key);
            }
            catch (MissingResourceException e)
            {
                return null;
            }
        }
    }
}
