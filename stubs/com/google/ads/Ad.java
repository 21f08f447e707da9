// Stand-in for AdMob's ad type (the real SDK cannot be had): the banner view is an Ad and is
// handed to the listener callbacks.
package com.google.ads;

public interface Ad {
}
