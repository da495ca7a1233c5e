package com.zenrezo.core.domain.module;

import com.zenrezo.core.data.repository.ZenrezoSessionRepository;
import com.zenrezo.core.domain.repository.RepositoryCallbacks;
import com.pelretia.salida.Salida;

public class LocationModule {

    public final RepositoryCallbacks locationRepository;

    public LocationModule(final RepositoryCallbacks locationRepository) {
        this.locationRepository = locationRepository;
    }

    /**
     * The cast requires a ZenrezoSessionRepository; any other implementation throws
     * ClassCastException. Without salida, callback gets (null, 0) at once, and a null callback is
     * skipped.
     */
    public void requestLocationZone(RepositoryCallbacks.ResultListener callback) {
        ZenrezoSessionRepository repository = (ZenrezoSessionRepository) this.locationRepository;
        Salida salida = repository.salida;
        if (salida != null) {
            // Stored before the request so the result can reach it. A second call replaces the
            // first call's callback.
            repository.zoneCallback = callback;
            salida.getLocationZone(repository);
        } else if (callback != null) {
            callback.onProgress(null, 0);
        }
    }
}
