/*
 * An immutable pair of a title and a count, both set once in the constructor.
 */
package com.pritania.entity;

/**
 * One puzzle piece and how many of it the user holds; built on the client.
 */
public class PuzzleComposeBean {
    private String title;
    private int count;

    public PuzzleComposeBean(String title, Integer count) {
        this.title = title;
        // A null count becomes 0, so new PuzzleComposeBean("a", null).getCount() returns 0 instead
        // of throwing on unboxing.
        this.count = count == null ? 0 : count;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }
}
