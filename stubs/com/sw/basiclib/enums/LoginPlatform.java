// Stands for the maker's library LoginPlatform: how the user signed in.
package com.sw.basiclib.enums;

public enum LoginPlatform {
    Tourist, QQ, Wechat
}
