/*
 * Holds the backpack as a list of Info rows; each row has a type and a pid number plus
 * fragmentType, name and img strings, all set and read through plain accessors.
 */
package com.pritania.entity;

import java.util.List;

/**
 * Items in the backpack.
 */
public class MyBackpackListData {
    private List<Info> list;

    public List<Info> getList() {
        return list;
    }

    public void setList(List<Info> list) {
        this.list = list;
    }

    /**
     * A static nested class, so list items can be made without an outer instance.
     */
    public static class Info {
        private int type;
        private int pid;
        /**
         * fragmentType is a String even though type and pid are ints, so compare it with equals,
         * not ==.
         */
        private String fragmentType;
        private String name;
        private String img;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public String getFragmentType() {
            return fragmentType;
        }

        public void setFragmentType(String fragmentType) {
            this.fragmentType = fragmentType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
