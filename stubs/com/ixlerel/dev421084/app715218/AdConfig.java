// Stand-in for the ad network's configuration: the ad network is not rebuilt here.
package com.ixlerel.dev421084.app715218;

public class AdConfig
{
    public enum Placement
    {
        CONTENT
    }
}
