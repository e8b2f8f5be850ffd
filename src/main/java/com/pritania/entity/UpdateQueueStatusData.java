/*
 * Declares no fields or methods, so an instance holds no data at all.
 */
package com.pritania.entity;

public class UpdateQueueStatusData {
}
