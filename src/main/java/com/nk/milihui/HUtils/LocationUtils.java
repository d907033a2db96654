/*
 * Reverse-geocodes a coordinate with the platform Geocoder, asking for at most one result.
 * getLocality and getStreet each run a fresh lookup and turn any failure or missing part into an
 * empty string. The lookup is synchronous and may use the network, so callers belong off the main
 * thread.
 */
package com.nk.milihui.HUtils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.util.List;
import java.util.Locale;

/**
 * 经纬度转地址（Geocoder）
 */
public class LocationUtils {

    /**
     * 取不到地址时返回null
     */
    public static Address getAddress(Context context, double latitude, double longitude) {
        try {
            // Locale.getDefault() chooses the language of the returned address text.
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addresses != null && addresses.size() > 0) {
                return addresses.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 所在地（市），取不到时返回""
     */
    public static String getLocality(Context context, double latitude, double longitude) {
        Address address = getAddress(context, latitude, longitude);
        // Both a failed lookup and an address without a city collapse into the same empty result.
        return address == null || address.getLocality() == null ? "" : address.getLocality();
    }

    /**
     * 街道（地址第一行），取不到时返回""
     */
    public static String getStreet(Context context, double latitude, double longitude) {
        Address address = getAddress(context, latitude, longitude);
        // Address line index 0 is the first formatted line of the address.
        return address == null || address.getAddressLine(0) == null ? "" : address.getAddressLine(0);
    }

    /**
     * 注销定位监听。本类不注册监听（调用方自己向LocationManager注册），所以没有要注销的
     */
    public static void unregister() {
    }
}
