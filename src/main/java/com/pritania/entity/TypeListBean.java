/*
 * Wraps a list of Type tabs; the getter returns the stored list reference itself, which is null
 * until set.
 */
package com.pritania.entity;

import java.util.List;

public class TypeListBean {
    private List<Type> list;

    public List<Type> getList() {
        return list;
    }

    public void setList(List<Type> list) {
        this.list = list;
    }
}
