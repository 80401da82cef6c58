// Stand-in for Fabric's Kit: a crash-report kit that Fabric.with accepts.
package io.fabric.sdk.android;

public abstract class Kit {
}
