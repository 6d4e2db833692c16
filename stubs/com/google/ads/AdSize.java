// Stand-in for the ad service's banner sizes. No ad is served.
package com.google.ads;

public class AdSize {
  /**
   * The real banner is 320x50; this one has no size.
   */
  public static final AdSize BANNER = new AdSize();
}
