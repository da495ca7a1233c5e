/*
 * Builds a menu entry holding a URL, optionally assembled from a template. After the shared fields
 * are filled, a parametrized URL with a non-empty parameter list has each %{n} placeholder
 * replaced by the value that entry n names: user id, email or the literal true. Each value is
 * URL-encoded as UTF-8. Any placeholder that cannot be resolved makes the parser use the item's
 * plain URL.
 */
package com.zenrezo.core.domain.model.dynamic_menu_entry;

import com.zenrezo.core.data.rest.entity.ButtonItem;
import com.zenrezo.core.data.rest.entity.query.UserPreferences;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlMenuEntry extends MenuEntry {
    public URL url;

    private UrlMenuEntry(UrlMenuEntryBuilder builder){
        super();
    }

    public UrlMenuEntry(){
        super();
    }

    public static class UrlMenuEntryParser extends MenuEntryParser {
        /**
         * Supplies the user id and email, and is dereferenced only when a placeholder asks for one
         * of them.
         */
        public UserPreferences query;

        public UrlMenuEntryParser(UserPreferences query){
            this.query = query;
        }

        public UrlMenuEntryBuilder parse(ButtonItem buttonItem){
            UrlMenuEntryBuilder builder = new UrlMenuEntryBuilder();
            super.fillEntry(buttonItem, builder);

            String urlCoded = buttonItem.getUrl();
            // If parametrized_url is present
            if(buttonItem.getParametrizedUrl()!=null && buttonItem.getUrlParameters()!=null && !buttonItem.getUrlParameters().isEmpty()){
                String parametrizedUrl = buttonItem.getParametrizedUrl();
                List<String> params = buttonItem.getUrlParameters();

                // The digits inside a placeholder index the parameter list; they are not the value
                // itself.
                Pattern patternP = Pattern.compile("(%\\{[0-9]+\\})");
                Matcher matcherP = patternP.matcher(parametrizedUrl);

                int lastMatchEnd = 0;
                while (matcherP.find(lastMatchEnd)){
                    String p = matcherP.group();
                    Pattern pattern = Pattern.compile("([0-9]+)");
                    Matcher matcher = pattern.matcher(p);
                    matcher.find();
                    // Digits too large for an int throw NumberFormatException out of parse.
                    int index = Integer.parseInt(matcher.group());
                    if(index>=params.size()) {
                        // Index out of range: Stop the substitution and fall back to the plain URL
                        parametrizedUrl = null;
                        break;
                    }

                    String value = null;
                    // A name not listed here leaves value null and triggers the fallback below, as
                    // does a getter that returns null.
                    switch (params.get(index)){
                        case "name":
                            value = query.getUserId();
                            break;

                        case "email":
                            value = query.getEmail();
                            break;

                        case "app_check":
                            value = "true";
                            break;
                    }

                    if(value!=null) {
                        try {
                            value = URLEncoder.encode(value, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            // An encoding failure aborts parsing with an unchecked exception
                            // instead of inserting the raw value.
                            throw new IllegalStateException(e);
                        }
                        // replaceFirst resets the matcher and replaces the first placeholder in
                        // the string. The encoded value is quoted so it is copied literally.
                        parametrizedUrl = matcherP.replaceFirst(Matcher.quoteReplacement(value));

                        lastMatchEnd = matcherP.start()+value.length();

                        // The matcher is rebuilt on the new string, because the old one still
                        // reads the text from before the replacement.
                        patternP = Pattern.compile("(%\\{[0-9]+\\})");
                        matcherP = patternP.matcher(parametrizedUrl);

                    } else{
                        // Could not find the desired value: Stop the substitution and fall back to the plain URL
                        parametrizedUrl = null;
                        break;
                    }
                }

                if(parametrizedUrl != null){
                    urlCoded = parametrizedUrl;
                }
            }
            try {
                // A malformed result is only printed, which leaves the builder URL null so that
                // build throws later.
                builder.url(new URL(urlCoded));
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

            return builder;
        }
    }

    public static class UrlMenuEntryBuilder extends MenuEntryBuilder{
        public URL url;
        public UrlMenuEntry build() {

            UrlMenuEntry entry = new UrlMenuEntry(this);
            super.applyTo(entry);

            // This is checked after applyTo, so a missing name is reported before a missing URL.
            if(url==null)
                throw new IllegalStateException("Type name must not be empty nor null");

            entry.url = this.url;
            return entry;
        }

        public UrlMenuEntryBuilder url(URL url) {
            this.url = url;
            return this;
        }
    }
}
