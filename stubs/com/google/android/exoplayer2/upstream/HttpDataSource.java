// Stand-in for ExoPlayer 2.5 (no fitting version served; a media renderer, not rebuilt): a plain
// stand-in that lets the player screen run; it decodes and shows nothing and reports no events.
package com.google.android.exoplayer2.upstream;

import java.util.HashMap;
import java.util.Map;

public interface HttpDataSource extends DataSource {

    interface Factory extends DataSource.Factory {

        RequestProperties getDefaultRequestProperties();
    }

    abstract class BaseFactory implements Factory {

        private final RequestProperties defaultRequestProperties = new RequestProperties();

        @Override
        public final RequestProperties getDefaultRequestProperties() {
            return defaultRequestProperties;
        }
    }

    /** The request headers a data source sends. */
    final class RequestProperties {

        private final Map<String, String> properties = new HashMap<>();

        /**
         * Only stored; ExoPlayer's HTTP data sources send these headers with each request.
         */
        public synchronized void set(String name, String value) {
            properties.put(name, value);
        }
    }
}
