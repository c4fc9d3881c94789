package com.scx.lib;

/**
 * An SDK that serves the game's package (such as customer service), registered with
 * SDKCenter.setDefaultPackageProcessingSDK.
 */
public abstract class PackageProcessingSDK extends BaseSDK {
}
