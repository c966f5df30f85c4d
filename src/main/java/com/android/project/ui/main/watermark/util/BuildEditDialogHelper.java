package com.android.project.ui.main.watermark.util;

import com.android.project.db.bean.BuildEditBean;
import com.android.project.ui.gaodelbs.GaoDeLocationManager;
import com.android.project.ui.main.watermark.BuildEditFragment;
import com.android.project.ui.main.watermark.dialog.StringListView;

/**
 * Row taps and row contents of the building (工地) watermark in BuildEditFragment, whose rows are
 * (BuildProjectHelper.createDefaultEditList): 5 shot time, 6 weather, 7 location, 8 altitude and
 * 9 lat/lng are live values; every other row is text the user types.
 */
public class BuildEditDialogHelper {

    public static final int POSITION_TIME = 5;
    public static final int POSITION_WEATHER = 6;
    public static final int POSITION_LOCATION = 7;
    public static final int POSITION_ALTITUDE = 8;
    public static final int POSITION_LATLNG = 9;

    public static void handleEditPosition(BuildEditFragment fragment, int position) {
        switch (position) {
            case POSITION_TIME:
                fragment.showStringList(StringListView.TIME_TYPE);
                break;
            case POSITION_LOCATION:
                BuildContentDialogHelper.showLocation(fragment);
                break;
            case POSITION_LATLNG:
                fragment.showStringList(StringListView.LATLNG_TYPE);
                break;
            case POSITION_WEATHER:
            case POSITION_ALTITUDE:
                break;
            default:
                BuildContentDialogHelper.showInputDialog(fragment, position);
                break;
        }
    }

    /**
     * Live rows get their current value; text rows keep what the user typed.
     */
    public static void fillBeanContent(BuildEditFragment fragment, BuildEditBean bean) {
        switch (bean.position) {
            case POSITION_TIME:
                bean.content = BuildContentDialogHelper.timeText(bean);
                break;
            case POSITION_WEATHER:
                bean.content = WeatherUtil.getWeatherDescription();
                break;
            case POSITION_LOCATION:
                bean.content = BuildContentDialogHelper.locationText(fragment);
                break;
            case POSITION_ALTITUDE:
                bean.content = GaoDeLocationManager.getInstance().locationInfo.altitude;
                break;
            case POSITION_LATLNG:
                bean.content = CoordinateConverter.getLocationText(bean.latlonPosition);
                break;
            default:
                break;
        }
    }
}
