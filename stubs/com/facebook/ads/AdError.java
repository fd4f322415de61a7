// Stand-in for Facebook Audience Network, not the real SDK: no network, every load succeeds at once.
package com.facebook.ads;

public class AdError {
}
