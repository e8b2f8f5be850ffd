/*
 * Gson-mapped address record. isDefault is held as Object so it accepts whichever JSON type
 * arrives, and isDefault() normalises it to a boolean.
 */
package com.pritania.core.address;

/**
 * One saved address. isDefault may come as a boolean or as 0/1.
 */
public class AddressBean {
    private int id;
    private String name;
    private String telephone;
    private String address;
    private Object isDefault;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getAddress() {
        return address;
    }

    public boolean isDefault() {
        if (isDefault instanceof Boolean) {
            return (Boolean) isDefault;
        }
        if (isDefault instanceof Number) {
            // Gson reads a JSON number into an Object field as Double, so 1 arrives as 1.0 and
            // intValue gives 1; 0, null or unknown strings give false.
            return ((Number) isDefault).intValue() == 1;
        }
        return "1".equals(isDefault) || "true".equals(isDefault);
    }
}
