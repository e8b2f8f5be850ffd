package com.pritania.event;

/**
 * The first welfare page has loaded.
 */
public class HideFirstWelfareSkeletonEvent {
}
