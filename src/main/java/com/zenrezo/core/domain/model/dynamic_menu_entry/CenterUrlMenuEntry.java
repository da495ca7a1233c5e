/*
 * Builds a URL menu entry whose address may be assembled from a template. When the item has a
 * parametrized URL and a non-empty parameter list, the parser replaces each %{n} placeholder with
 * the value that entry n of the list names: user id, email, the literal true or the center id.
 * Each value is URL-encoded as UTF-8. If any placeholder cannot be resolved, the item's plain URL
 * is used instead. build then requires a URL to be present.
 */
package com.zenrezo.core.domain.model.dynamic_menu_entry;

import android.content.Context;
import com.zenrezo.core.data.DataManager;
import com.zenrezo.core.data.MiscResourceIds;
import com.zenrezo.core.data.rest.entity.ButtonItem;
import com.zenrezo.core.data.rest.entity.query.UserPreferences;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CenterUrlMenuEntry extends MenuEntry {
    public URL url;

    private CenterUrlMenuEntry(CenterUrlMenuEntryBuilder builder){
        super();
    }

    public CenterUrlMenuEntry(){
        super();
    }

    public static class CenterUrlMenuEntryParser extends MenuEntryParser {
        /**
         * Supplies the user id and email, and is dereferenced only when a placeholder asks for one
         * of them.
         */
        public UserPreferences query;

        public CenterUrlMenuEntryParser(UserPreferences query){
            this.query = query;
        }

        public CenterUrlMenuEntryBuilder parse(ButtonItem buttonItem){
            CenterUrlMenuEntryBuilder builder = new CenterUrlMenuEntryBuilder();
            super.fillEntry(buttonItem, builder);

            String urlCoded = buttonItem.getUrl();
            // If parametrized_url is present
            if(buttonItem.getParametrizedUrl()!=null && buttonItem.getUrlParameters()!=null && !buttonItem.getUrlParameters().isEmpty()){
                String parametrizedUrl = buttonItem.getParametrizedUrl();
                List<String> params = buttonItem.getUrlParameters();

                // A placeholder is %{ followed by digits and a closing brace; the digits index the
                // parameter list, they are not the value itself.
                Pattern patternP = Pattern.compile("(%\\{[0-9]+\\})");
                Matcher matcherP = patternP.matcher(parametrizedUrl);

                int lastMatchEnd = 0;
                while (matcherP.find(lastMatchEnd)){
                    String p = matcherP.group();
                    Pattern pattern = Pattern.compile("([0-9]+)");
                    Matcher matcher = pattern.matcher(p);
                    matcher.find();
                    // A digit run too large for an int makes parseInt throw NumberFormatException,
                    // which escapes parse.
                    int index = Integer.parseInt(matcher.group());
                    if(index>=params.size()) {
                        // Index out of range: Stop the substitution and fall back to the plain URL
                        parametrizedUrl = null;
                        break;
                    }

                    String value = null;
                    // A parameter name not listed below leaves value null and triggers the
                    // plain-URL fallback, and so does a getter that returns null.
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
                        case "center_id":
                            Context ctx = DataManager.instance.getContext();
                            // The center id comes from an integer app resource, read through the
                            // shared DataManager context.
                            value = String.valueOf(ctx.getResources().getInteger(MiscResourceIds.center_id));
                            break;
                    }

                    if(value!=null) {
                        try {
                            value = URLEncoder.encode(value, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // replaceFirst resets the matcher and swaps the first placeholder in the
                        // whole string. The encoded value is quoted so it is inserted literally.
                        parametrizedUrl = matcherP.replaceFirst(Matcher.quoteReplacement(value));

                        lastMatchEnd = matcherP.start()+value.length();

                        // A new matcher is needed because the old one still reads the string from
                        // before the replacement.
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
                // A malformed result is only printed, which leaves the builder URL null, so build
                // throws later.
                builder.url(new URL(urlCoded));
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

            return builder;
        }
    }

    public static class CenterUrlMenuEntryBuilder extends MenuEntryBuilder{
        public URL url;
        public CenterUrlMenuEntry build() {

            CenterUrlMenuEntry entry = new CenterUrlMenuEntry(this);
            super.applyTo(entry);

            // This is checked after applyTo, so a missing name is reported before a missing URL.
            if(url==null)
                throw new IllegalStateException("Type name must not be empty nor null");

            entry.url = this.url;
            return entry;
        }

        public CenterUrlMenuEntryBuilder url(URL url) {
            this.url = url;
            return this;
        }
    }
}
