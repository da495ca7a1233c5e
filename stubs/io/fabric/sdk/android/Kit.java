// Stand-in for Fabric (not served): the base class of a kit handed to Fabric.with.
package io.fabric.sdk.android;

public abstract class Kit {
}
