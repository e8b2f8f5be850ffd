/*
 * Builds the prize names for a scrolling ticker and returns them in a fresh random order on each
 * call.
 */
package com.pritania.util;

import com.pritania.config.Constant;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MarqueeHelper {

    public static String[] getMarqueeArray() {
        String[] arrStr = {
                "iPhone 13 pro 银色",
                "时代少年团惊喜盲盒",
                "王俊凯抱枕",
                "《难哄》",
                "《池焰》",
                "TNT明星应援斜挎包",
                "TNT应援宝盒",
                "宋亚轩玩偶",
                "鞠婧祎应援宝盒",
                "马嘉祺玩偶",
                "HUWWEI Mate 40 pro",
                "TNT少年团签名",
                "TNT荧光应援棒",
                "iPhone 13 粉色",
                "OPPO K9x 5G",
                "《奶油味暗恋》",
                "宋亚轩同款珍珠手链",
                "鞠婧祎签名照",
                "肖战应援宝盒",
                "宋亚轩签名照"
        };

        // When the skin flag is set, the 20 default names are replaced by 11 others. Several of
        // those repeat, so one name can appear more than once in the ticker.
        if (Constant.IS_SKIN) {
            arrStr = new String[]{"浪漫波比", "阿斯顿马丁-金", "孙悟空-全息碎影"
                    , "迷你币1000个", "阿斯顿马丁-金", "特斯拉-珍珠白", "武则天-倪克斯神谕"
                    , "孙悟空-全息碎影", "阿斯顿马丁-金", "孙悟空-全息碎影", "武则天-倪克斯神谕"};
        }
        // Arrays.asList is backed by the array, so shuffling the list shuffles arrStr
        List<String> list = Arrays.asList(arrStr);
        Collections.shuffle(list);
        // Returns the array itself, already reordered by the shuffle.
        return arrStr;
    }
}
