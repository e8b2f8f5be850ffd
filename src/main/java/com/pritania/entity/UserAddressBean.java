/*
 * Holds one nested UserAddress; the outer getter returns null when nothing was set, so callers
 * check it before reading the address fields.
 */
package com.pritania.entity;

/**
 * The user's default address.
 */
public class UserAddressBean {
    private UserAddress userAddress;

    public UserAddress getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(UserAddress userAddress) {
        this.userAddress = userAddress;
    }

    /**
     * Static nested record of id, address text, name and telephone; being static, it needs no
     * outer instance and can be built on its own, with strings null until set.
     */
    public static class UserAddress {
        private int id;
        private String address;
        private String name;
        private String telephone;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }
    }
}
