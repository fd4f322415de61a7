/*
 * Supplies the ad unit and placement id strings that the activities pass to their banner and
 * native ad views; every getter returns a fixed literal. The two promoted-app fields are public
 * mutable statics that start as empty strings.
 */
package com.zenneria.pak.sim.verification;

public class Constants {
    public static String PromotedAppImgURL="";
    public static String PromotedAppPkgName="";

    public static String getAdmobBannerId() {
        return "YOUR_ADMOB_BANNER_AD_UNIT_ID";
    }

    public static String getFbBannerId() {
        return "YOUR_FB_BANNER_PLACEMENT_ID";

    }
    public static String getFbBannerId2() {
        return "YOUR_FB_BANNER_PLACEMENT_ID_2";

    }
    public static String getFbBannerId3() {
        return "YOUR_FB_BANNER_PLACEMENT_ID_3";

    }

    public static String getFbBannerId4() {
        return "YOUR_FB_BANNER_PLACEMENT_ID_4";

    }

    public static String getFbNativeId() {
        return "YOUR_FB_NATIVE_PLACEMENT_ID";

    }


}
