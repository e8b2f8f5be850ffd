/*
 * Declares no fields or methods, so an instance carries nothing but its type.
 */
package com.pritania.entity;

public class TakeFragmentBean {
}
