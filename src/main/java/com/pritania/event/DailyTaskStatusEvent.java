package com.pritania.event;

/**
 * A daily task count changed.
 */
public class DailyTaskStatusEvent {
}
