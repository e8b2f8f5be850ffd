// Stands for the maker's ad library BaseAdCallBack: the base of the ad callbacks (banner ads report nothing here).
package com.sw.basiclib.advertisement.callback;

public interface BaseAdCallBack {
}
