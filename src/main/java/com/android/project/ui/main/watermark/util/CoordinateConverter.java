/*
 * Turns the current AMap fix into coordinate texts for the watermark rows. getLocationText renders
 * one stored format index, and getLocationInfoList renders every format for the picker; both read
 * the fix through currentLocation. format converts the fix to WGS-84 once, then chooses decimal,
 * degree-minute-second or degree-minute output, while the GCJ-02 formats print the fix as
 * reported. FORMAT_NAMES must keep one entry per index constant, in the same order, because
 * getLocationInfoList takes its length from that array.
 */
package com.android.project.ui.main.watermark.util;

import com.amap.api.location.AMapLocation;
import com.android.project.ui.gaodelbs.GaoDeLocationManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Display formats of the current fix. AMap reports GCJ-02 coordinates; the WGS-84 formats undo
 * that offset. Every text has the form "lat,lng" (one comma), which the watermark views split.
 */
public class CoordinateConverter {

    /**
     * Format indexes, as stored in BuildEditBean.latlonPosition. 0 (the default) is WGS-84 decimal.
     */
    public static final int WGS84_DECIMAL = 0;
    public static final int GCJ02_DECIMAL = 1;
    public static final int WGS84_DMS = 2;
    public static final int WGS84_DM = 3;
    public static final int GCJ02_DMS = 4;

    /**
     * Indexed by the format constants, so entry i must name format i; its length also sets how
     * many entries getLocationInfoList returns.
     */
    private static final String[] FORMAT_NAMES = {
            "十进制度 (WGS-84)", "十进制度 (GCJ-02)", "度分秒 (WGS-84)", "度分 (WGS-84)", "度分秒 (GCJ-02)"};

    /**
     * Semi-major axis in metres and squared eccentricity of the ellipsoid that gcj02ToWgs84 uses
     * to turn offsets in metres into degrees.
     */
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    /**
     * Returns "" while there is no fix. An index outside the formats falls back to format 0.
     */
    public static String getLocationText(int formatIndex) {
        // Null here covers both a missing locationInfo and a locationInfo without an aMapLocation.
        AMapLocation location = currentLocation();
        if (location == null) {
            return "";
        }
        return format(location.getLatitude(), location.getLongitude(), formatIndex);
    }

    /**
     * One entry per format, in index order: the current fix in that format, or the format's name
     * while there is no fix.
     */
    public static List<String> getLocationInfoList() {
        List<String> list = new ArrayList<>();
        // The fix is read once before the loop, so every entry comes from the same fix.
        AMapLocation location = currentLocation();
        for (int i = 0; i < FORMAT_NAMES.length; i++) {
            if (location == null) {
                list.add(FORMAT_NAMES[i]);
            } else {
                list.add(format(location.getLatitude(), location.getLongitude(), i));
            }
        }
        return list;
    }

    public static String format(double gcjLat, double gcjLng, int formatIndex) {
        // Computed for every index, including the GCJ-02 ones that print the raw values instead.
        double[] wgs = gcj02ToWgs84(gcjLat, gcjLng);
        switch (formatIndex) {
            case GCJ02_DECIMAL:
                return decimal(gcjLat, gcjLng);
            case WGS84_DMS:
                return dms(wgs[0], true) + "," + dms(wgs[1], false);
            case WGS84_DM:
                return dm(wgs[0], true) + "," + dm(wgs[1], false);
            case GCJ02_DMS:
                return dms(gcjLat, true) + "," + dms(gcjLng, false);
            // Any index with no case of its own, such as 7 or -1, lands here and gives WGS-84
            // decimal.
            case WGS84_DECIMAL:
            default:
                return decimal(wgs[0], wgs[1]);
        }
    }

    private static AMapLocation currentLocation() {
        if (GaoDeLocationManager.getInstance().locationInfo == null) {
            return null;
        }
        return GaoDeLocationManager.getInstance().locationInfo.aMapLocation;
    }

    private static String decimal(double lat, double lng) {
        // Locale.US keeps the decimal separator a dot; a comma separator would add commas and
        // break the single-comma "lat,lng" split.
        return String.format(Locale.US, "%.6f,%.6f", lat, lng);
    }

    /**
     * e.g. 39.907297 -> 39°54'26.27"N
     */
    private static String dms(double value, boolean isLat) {
        double abs = Math.abs(value);
        // Example trace for 39.907297: degrees 39; minutesAll 0.907297*60 = 54.43782, so minutes
        // 54; seconds 0.43782*60 = 26.2692, printed as 26.27. The sign is carried only by the
        // hemisphere letter, so -33.5 gives 33°30'0.00"S.
        int degrees = (int) abs;
        double minutesAll = (abs - degrees) * 60;
        int minutes = (int) minutesAll;
        double seconds = (minutesAll - minutes) * 60;
        return String.format(Locale.US, "%d°%d'%.2f\"%s", degrees, minutes, seconds, hemisphere(value, isLat));
    }

    /**
     * e.g. 39.907297 -> 39°54.4378'N
     */
    private static String dm(double value, boolean isLat) {
        double abs = Math.abs(value);
        int degrees = (int) abs;
        // For 39.907297 this is 0.907297*60 = 54.43782, printed with four decimals as 54.4378.
        double minutes = (abs - degrees) * 60;
        return String.format(Locale.US, "%d°%.4f'%s", degrees, minutes, hemisphere(value, isLat));
    }

    private static String hemisphere(double value, boolean isLat) {
        if (isLat) {
            // Zero counts as north, and as east for longitude.
            return value >= 0 ? "N" : "S";
        }
        return value >= 0 ? "E" : "W";
    }

    /**
     * GCJ-02 to WGS-84 by subtracting the offset computed at the given point (error about 1-2 m).
     * Points outside China carry no offset and are returned unchanged.
     */
    public static double[] gcj02ToWgs84(double lat, double lng) {
        if (outOfChina(lat, lng)) {
            return new double[]{lat, lng};
        }
        // Both offset polynomials are evaluated relative to 105°E, 35°N, with x as the longitude
        // difference and y as the latitude difference.
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLng(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        // magic is 1 - e²·sin²(lat), the term shared by both radii of curvature below.
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // The latitude offset is divided by the meridian radius A(1-e²)/magic^1.5 times π/180, and
        // the longitude offset by the prime-vertical radius A/√magic times cos(lat) times π/180.
        // This turns metres into degrees.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        // The offset is evaluated at the GCJ-02 point itself, not at the unknown WGS-84 point, so
        // a single subtraction leaves a small residual.
        return new double[]{lat - dLat, lng - dLng};
    }

    private static boolean outOfChina(double lat, double lng) {
        // A plain rectangle of longitude and latitude; any point inside it is treated as offset.
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }
}
