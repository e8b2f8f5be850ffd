// Stands for the maker's ad library InfoFlowAdCallBack (the code calls none of its members).
package com.sw.basiclib.advertisement.callback;

public interface InfoFlowAdCallBack extends BaseAdCallBack {
}
