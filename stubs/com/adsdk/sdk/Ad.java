// Stand-in for MobFox's loaded ad (the real SDK cannot be had): an empty ad handed to the
// listener callbacks.
package com.adsdk.sdk;

public class Ad {
}
