// Plain stand-in for Audience Network's Ad (an ad service, not rebuilt here).
package com.facebook.ads;

public interface Ad {
}
