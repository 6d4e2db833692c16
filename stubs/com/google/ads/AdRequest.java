// Stand-in for the ad service's ad request. No ad is served.
package com.google.ads;

public class AdRequest {}
