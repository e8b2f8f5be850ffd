// Stand-in for the TopOn (AnyThink) SDK ATAdStatusInfo: no ad is ever loaded, so there is no top ad.
package com.anythink.core.api;

public class ATAdStatusInfo {
    public ATAdInfo aTTopAdInfo = null;
}
