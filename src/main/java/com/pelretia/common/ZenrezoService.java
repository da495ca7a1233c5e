package com.pelretia.common;

/**
 * Base class every SDK service should extend to notify about their availability.
 *
 */
public abstract class ZenrezoService {

    /**
     * Called by the SDK when the service is ready to be used and has a valid user token.
     * The service should do it's own initialization here.
     *
     * @param userEmail The email of the user associated with the service
     * @param userToken the token that identifies the service and the user within the platform
     */
    public abstract void onServiceEnabled(String userEmail, String userToken);

    /**
     * Called by the SDK when the service has any unexpected interruption.
     *
     * @param userEmail The email of the user associated with the service
     */
    public abstract void onServiceNotAvailable(String userEmail);

    /**
     * Called by the SDK when the user session has been closed and
     * so there is no encapsulated data in the service. The service should clear up any variables
     * that reference the user's data.
     *
     */
    public abstract void onUserSessionClosed();

    /**
     * Gets the service identifier
     *
     * @return the service identifier
     */
    public abstract String getIdentifier();

    /**
     * Gets the version of the service
     *
     * @return a String with the version of the service
     */
    public abstract String getVersion();

    /**
     * Two services are equal when they share a runtime class and identifier; getIdentifier must be
     * non-null here.
     */
    @Override
    public boolean equals(Object obj) {

        if (this == obj)
            return true;

        if (obj == null || getClass() != obj.getClass())
            return false;

        ZenrezoService that = (ZenrezoService) obj;

        return this.getIdentifier().equals(that.getIdentifier());
    }

    /**
     * Depends only on getIdentifier, which must return the same value for the object's lifetime
     * while the service sits in a hash-based collection.
     */
    @Override
    public int hashCode() {

        int result = 1;
        result = 31 * result + (this.getIdentifier() == null ? 0 : this.getIdentifier().hashCode());
        return result;
    }
}
