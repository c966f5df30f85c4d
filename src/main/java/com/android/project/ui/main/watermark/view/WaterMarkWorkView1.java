/*
 * Builds the construction-site watermark overlay from the user's edit rows. initViews() looks up
 * every label, value and punctuation view, groups them into parallel arrays, styles their text and
 * then applies the saved theme. setTheme() reads the colour and style indexes from
 * ProjectThemePrefs and recolours the panels and texts. setData() walks the BuildProjectHelper
 * edit list, showing or hiding each row by list index and filling its label and value, then writes
 * live time, coordinates, location, altitude and weather. setLocation() replaces the location line
 * with the city followed by a chosen place name.
 */
package com.android.project.ui.main.watermark.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.project.R;
import com.android.project.application.BaseApplication;
import com.android.project.db.bean.BuildEditBean;
import com.android.project.ui.gaodelbs.GaoDeLocationManager;
import com.android.project.ui.main.project.ProjectThemePrefs;
import com.android.project.ui.main.watermark.util.BuildProjectHelper;
import com.android.project.ui.main.watermark.util.CoordinateConverter;
import com.android.project.ui.main.watermark.util.TimeUtil;
import com.android.project.ui.main.watermark.util.WeatherUtil;
import com.android.project.util2.TextStyle;
import com.android.project.view.AlignTextView;

import java.util.List;

/**
 * 工地水印
 */
public class WaterMarkWorkView1 extends BaseWaterMarkView {
    /**
     * centerLinear takes the style background from backgroundColors; titleLinear and bottomLinear
     * take the theme colour or drawable in setTheme().
     */
    LinearLayout centerLinear;//中部背景
    LinearLayout bottomLinear;//底部背景

    LinearLayout titleLinear;//标题背景
    LinearLayout areaLinear;//地区
    LinearLayout contentLinear;//内容
    LinearLayout shotTimeLinear;//拍摄时间
    LinearLayout inChargeLinear;//负责人
    LinearLayout monitorLinear;//监测单位
    LinearLayout weatherLinear;//天气
    LinearLayout locationLinear;//地点
    LinearLayout altitudeLinear;//海拔
    LinearLayout latLngLinear;//经纬度
    LinearLayout remarkLinear;//备注
    LinearLayout companyLinear;//公司
    LinearLayout monitorCompanyLinear;//监测公司
    LinearLayout constructionCompanyLinear;//施工单位
    LinearLayout designCompanyLinear;//设计单位
    LinearLayout surveyCompanyLinear;//测量单位
    /**
     * Ordered like alignValueViews and valueViews: title, area, content, in-charge, monitor, shot
     * time, weather, location, altitude, lat/lng, remark, then the five company rows. setData()
     * addresses all three with the same edit-list index, so the list entries must come in this
     * order.
     */
    LinearLayout[] rowLinears = {titleLinear, areaLinear, contentLinear, inChargeLinear, monitorLinear, shotTimeLinear, weatherLinear, locationLinear, altitudeLinear, latLngLinear, remarkLinear,
            companyLinear, monitorCompanyLinear, constructionCompanyLinear, designCompanyLinear, surveyCompanyLinear};

    AlignTextView titleTextView;//标题
    AlignTextView areaTextView;//地区标签
    AlignTextView contentTextView;//内容标签
    AlignTextView shotTimeTextView;//拍摄时间标签
    AlignTextView inChargeTextView;//负责人标签
    AlignTextView monitorTextView;//监测单位标签
    AlignTextView weatherTextView;//天气标签
    AlignTextView locationTextView;//地点标签
    AlignTextView altitudeTextView;//海拔标签
    AlignTextView latTextView;//纬度lat标签
    AlignTextView lngTextView;//经度lng标签
    AlignTextView remarkTextView;//备注标签
    AlignTextView companyTextView;//公司标签
    AlignTextView monitorCompanyTextView;//监测单位标签
    AlignTextView constructionCompanyTextView;//施工单位标签
    AlignTextView designCompanyTextView;//设计单位标签
    AlignTextView surveyCompanyTextView;//测量单位标签

    TextView titleValue;//标题
    TextView areaValue;//地区内容
    TextView contentValue;//内容内容
    TextView shotTimeValue;//拍摄时间内容
    TextView inChargeValue;//负责人内容
    TextView monitorValue;//监测单位内容
    TextView weatherValue;//天气内容
    TextView locationValue;//地点内容
    TextView altitudeValue;//海拔内容
    TextView latValue;//纬度lat内容
    TextView lngValue;//经度lng内容
    TextView remarkValue;//备注内容

    TextView companyValue;//公司内容
    TextView monitorCompanyValue;//监测单位内容
    TextView constructionCompanyValue;//施工单位内容
    TextView designCompanyValue;//设计单位内容
    TextView surveyCompanyValue;//测量单位内容

    TextView takePlacePoint;//拍摄地点

    TextView areaPoint;//地区标点
    TextView contentPoint;//内容标点
    TextView inChargePoint;//负责人标点
    TextView monitorPoint;//监测单位标点
    TextView shotTimePoint;//拍摄时间标点
    TextView weatherPoint;//天气标点

    TextView locationPoint;//地点标点
    TextView altitudePoint;//海拔标点
    TextView latPoint;//纬度lat标点
    TextView lngPoint;//经度lng标点
    TextView remarkPoint;//备注标点

    /**
     * alignValueViews and valueViews each hold 16 entries in the rowLinears order. The lng label
     * and value are not in them, so initViews() styles those two on their own.
     */
    AlignTextView[] alignValueViews;//所有的标签
    TextView[] valueViews;//所有的TextView内容
    /**
     * pointViews and allTextViews are only used for theme colouring. allTextViews leaves out the
     * title and the five company rows, so setTheme() does not recolour those texts.
     */
    TextView[] pointViews;//所有的标点控件
    TextView[] allTextViews;//所有的TextView控件

    /**
     * Both indexed by styleIndex: 0 pairs ededed_trans_50 with black text, and 1 pairs the empty
     * colour with white text.
     */
    private int[] backgroundColors;//背景颜色
    private int[] textColors;//文字颜色

    /**
     * Both indexed by colorIndex, five entries each. themeDrawables replaces themeColors for the
     * title and bottom bars when styleIndex is 1.
     */
    private int[] themeColors;//主题颜色
    private int[] themeDrawables;//主体形状

    /**
     * Both are reloaded from ProjectThemePrefs on each setTheme() call, so these starting values
     * are replaced before any use.
     */
    private int colorIndex = 0;//颜色
    private int styleIndex = 0;//背景色

    public WaterMarkWorkView1(@NonNull Context context) {
        super(context);
    }

    public WaterMarkWorkView1(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.item_watermark_work1;
    }

    @Override
    protected void initViews() {
        // The resource arrays are filled before any view lookup because setTheme(), called at the
        // end of this method, indexes them.
        themeColors = new int[]{
                R.color.project_theme_color0_show,
                R.color.project_theme_color1_show,
                R.color.project_theme_color2_show,
                R.color.project_theme_color3_show,
                R.color.project_theme_color4_show};

        themeDrawables = new int[]{
                R.drawable.project_theme_color0_show_half,
                R.drawable.project_theme_color1_show_half,
                R.drawable.project_theme_color2_show_half,
                R.drawable.project_theme_color3_show_half,
                R.drawable.project_theme_color4_show_half};

        backgroundColors = new int[]{
                R.color.ededed_trans_50,
                R.color.empty};

        textColors = new int[]{
                R.color.black,
                R.color.white};

        titleLinear = (LinearLayout) findViewById(R.id.item_watermark_work1_titleLinear);
        centerLinear = (LinearLayout) findViewById(R.id.item_watermark_work1_centerLinear);
        bottomLinear = (LinearLayout) findViewById(R.id.item_watermark_work1_bottomLinear);
        // Both fields come from the same id, so index 0 of alignValueViews and valueViews is one
        // view. setData() writes the row title and then the content into it, and the content is
        // what remains.
        titleValue = (TextView) findViewById(R.id.item_watermark_work1_title);
        titleTextView = (AlignTextView) findViewById(R.id.item_watermark_work1_title);

        areaLinear = (LinearLayout) findViewById(R.id.item_watermark_work1_AreaLinear);
        areaTextView = (AlignTextView) findViewById(R.id.item_watermark_work1_Area);
        areaValue = (TextView) findViewById(R.id.item_watermark_work1_AreaValue);

        contentLinear = (LinearLayout) findViewById(R.id.item_watermark_work1_ContentLinear);
        contentTextView = (AlignTextView) findViewById(R.id.item_watermark_work1_Content);
        contentValue = (TextView) findViewById(R.id.item_watermark_work1_ContentValue);

        inChargeLinear = (LinearLayout) findViewById(R.id.item_watermark_work1_InChargeLinear);
        inChargeTextView = (AlignTextView) findViewById(R.id.item_watermark_work1_InCharge);

        inChargeValue = (TextView) findViewById(R.id.item_watermark_work1_InChargeValue);
        inChargeLinear = (LinearLayout) findViewById(R.id.item_watermark_work1_InChargeLinear);
        inChargeTextView = (AlignTextView) findViewById(R.id.item_watermark_work1_InCharge);
        inChargeValue = (TextView) findViewById(R.id.item_watermark_work1_InChargeValue);

        monitorLinear = (LinearLayout) findViewById(R.id.item_watermark_work1_MonitorLinear);
        monitorTextView = (AlignTextView) findViewById(R.id.item_watermark_work1_Monitor);
        monitorValue = (TextView) findViewById(R.id.item_watermark_work1_MonitorValue);

        shotTimeLinear = (LinearLayout) findViewById(R.id.item_watermark_work1_ShotTimeLinear);
        shotTimeTextView = (AlignTextView) findViewById(R.id.item_watermark_work1_ShotTime);
        shotTimeValue = (TextView) findViewById(R.id.item_watermark_work1_ShotTimeValue);

        weatherLinear = (LinearLayout) findViewById(R.id.item_watermark_work1_WeatherLinear);
        weatherTextView = (AlignTextView) findViewById(R.id.item_watermark_work1_Weather);
        weatherValue = (TextView) findViewById(R.id.item_watermark_work1_WeatherValue);

        locationLinear = (LinearLayout) findViewById(R.id.item_watermark_work1_LocationLinear);
        locationTextView = (AlignTextView) findViewById(R.id.item_watermark_work1_Location);
        locationValue = (TextView) findViewById(R.id.item_watermark_work1_LocationValue);

        altitudeLinear = (LinearLayout) findViewById(R.id.item_watermark_work1_AltitudeLinear);
        altitudeTextView = (AlignTextView) findViewById(R.id.item_watermark_work1_Altitude);
        altitudeValue = (TextView) findViewById(R.id.item_watermark_work1_AltitudeValue);

        latLngLinear = (LinearLayout) findViewById(R.id.item_watermark_work1_LatLngLinear);
        latTextView = (AlignTextView) findViewById(R.id.item_watermark_work1_Lat);
        latValue = (TextView) findViewById(R.id.item_watermark_work1_LatValue);
        lngTextView = (AlignTextView) findViewById(R.id.item_watermark_work1_Lng);
        lngValue = (TextView) findViewById(R.id.item_watermark_work1_LngValue);
        remarkLinear = (LinearLayout) findViewById(R.id.item_watermark_work1_RemarkLinear);
        remarkTextView = (AlignTextView) findViewById(R.id.item_watermark_work1_Remark);
        remarkValue = (TextView) findViewById(R.id.item_watermark_work1_RemarkValue);

        companyLinear = (LinearLayout) findViewById(R.id.item_watermark_work1_CompanyLinear);
        companyTextView = (AlignTextView) findViewById(R.id.item_watermark_work1_Company);
        companyValue = (TextView) findViewById(R.id.item_watermark_work1_CompanyValue);
        monitorCompanyLinear = (LinearLayout) findViewById(R.id.item_watermark_work1_MonitorCompanyLinear);
        monitorCompanyTextView = (AlignTextView) findViewById(R.id.item_watermark_work1_MonitorCompany);
        monitorCompanyValue = (TextView) findViewById(R.id.item_watermark_work1_MonitorCompanyValue);
        constructionCompanyLinear = (LinearLayout) findViewById(R.id.item_watermark_work1_ConstructionCompanyLinear);
        constructionCompanyTextView = (AlignTextView) findViewById(R.id.item_watermark_work1_ConstructionCompany);
        constructionCompanyValue = (TextView) findViewById(R.id.item_watermark_work1_ConstructionCompanyValue);
        designCompanyLinear = (LinearLayout) findViewById(R.id.item_watermark_work1_DesignCompanyLinear);
        designCompanyTextView = (AlignTextView) findViewById(R.id.item_watermark_work1_DesignCompany);
        designCompanyValue = (TextView) findViewById(R.id.item_watermark_work1_DesignCompanyValue);
        surveyCompanyLinear = (LinearLayout) findViewById(R.id.item_watermark_work1_SurveyCompanyLinear);
        surveyCompanyTextView = (AlignTextView) findViewById(R.id.item_watermark_work1_SurveyCompany);
        surveyCompanyValue = (TextView) findViewById(R.id.item_watermark_work1_SurveyCompanyValue);

        areaPoint = (TextView) findViewById(R.id.item_watermark_work1_areaPoint);
        contentPoint = (TextView) findViewById(R.id.item_watermark_work1_contentPoint);
        inChargePoint = (TextView) findViewById(R.id.item_watermark_work1_inChargePoint);
        monitorPoint = (TextView) findViewById(R.id.item_watermark_work1_monitorPoint);
        shotTimePoint = (TextView) findViewById(R.id.item_watermark_work1_shotPoint);
        weatherPoint = (TextView) findViewById(R.id.item_watermark_work1_weatherPoint);
        locationPoint = (TextView) findViewById(R.id.item_watermark_work1_locationPoint);
        altitudePoint = (TextView) findViewById(R.id.item_watermark_work1_altitudePoint);
        latPoint = (TextView) findViewById(R.id.item_watermark_work1_latPoint);
        lngPoint = (TextView) findViewById(R.id.item_watermark_work1_lngPoint);
        remarkPoint = (TextView) findViewById(R.id.item_watermark_work1_remarkPoint);

        takePlacePoint = (TextView) findViewById(R.id.item_watermark_work1_takePlace);

        alignValueViews = new AlignTextView[]{
                titleTextView, areaTextView, contentTextView, inChargeTextView, monitorTextView, shotTimeTextView
                , weatherTextView, locationTextView, altitudeTextView, latTextView, remarkTextView, companyTextView
                , monitorCompanyTextView, constructionCompanyTextView, designCompanyTextView, surveyCompanyTextView
        };

        valueViews = new TextView[]{
                titleValue, areaValue, contentValue, inChargeValue, monitorValue, shotTimeValue, weatherValue, locationValue,
                altitudeValue, latValue, remarkValue, companyValue, monitorCompanyValue, constructionCompanyValue, designCompanyValue, surveyCompanyValue
        };

        pointViews = new TextView[]{
                areaPoint, contentPoint, inChargePoint, monitorPoint, shotTimePoint, weatherPoint, locationPoint,
                altitudePoint, latPoint, lngPoint, remarkPoint
        };

        allTextViews = new TextView[]{
                areaTextView, areaValue, contentTextView, contentValue, inChargeTextView, inChargeValue, monitorTextView, monitorValue, shotTimeTextView, shotTimeValue,
                weatherTextView, weatherValue, locationTextView, locationValue, altitudeTextView, altitudeValue, latTextView, latValue, lngTextView, lngValue,
                remarkTextView, remarkValue
        };

        // Every value view gets the shared TextStyle; lngValue is outside valueViews and is styled
        // after the loops.
        for (TextView textView : valueViews) {
            TextStyle.apply(textView);
        }

        for (AlignTextView textView : alignValueViews) {
            TextStyle.apply(textView);
            // Every label except the title also gets setTextStr().
            if (textView != titleTextView) {
                textView.setTextStr();
            }
        }

        // lngTextView and lngValue are in neither array, so they get the same styling and
        // setTextStr() call here by hand.
        TextStyle.apply(lngTextView);
        lngTextView.setTextStr();
        TextStyle.apply(lngValue);

        // Must run last: it needs the colour arrays and all grouped views above to be set.
        setTheme();
    }

    @Override
    public void setTheme() {
        // Read fresh on each call, so calling setTheme() again after the prefs change applies the
        // new theme.
        colorIndex = ProjectThemePrefs.getColorPosition();
        styleIndex = ProjectThemePrefs.getThemePosition();

        // Guards the two-entry background and text arrays. A styleIndex of 2 or more skips this
        // recolouring and keeps the current colours, but the title and bottom branch below still
        // runs and takes the solid-colour path.
        if (styleIndex < backgroundColors.length) {
            centerLinear.setBackgroundColor(BaseApplication.getInstance().getResources().getColor(backgroundColors[styleIndex]));
            for (int i = 0; i < pointViews.length; i++) {
                pointViews[i].setTextColor(BaseApplication.getInstance().getResources().getColor(textColors[styleIndex]));
            }
            for (int i = 0; i < allTextViews.length; i++) {
                allTextViews[i].setTextColor(BaseApplication.getInstance().getResources().getColor(textColors[styleIndex]));
            }
        }

        // Example: styleIndex 1 and colorIndex 3 give both bars project_theme_color3_show_half;
        // styleIndex 0 gives them the solid project_theme_color3_show colour. colorIndex must lie
        // in 0..4 to index either array.
        if (styleIndex == 1) {
            titleLinear.setBackgroundResource(themeDrawables[colorIndex]);
            bottomLinear.setBackgroundResource(themeDrawables[colorIndex]);
        } else {
            titleLinear.setBackgroundColor(BaseApplication.getInstance().getResources().getColor(themeColors[colorIndex]));
            bottomLinear.setBackgroundColor(BaseApplication.getInstance().getResources().getColor(themeColors[colorIndex]));
        }
    }

    @Override
    public void setData() {
        // Each entry drives the row at the same index, so the list must not hold more than 16
        // entries.
        List<BuildEditBean> list = BuildProjectHelper.getBuildEditList();
        BuildEditBean bean;
        // Both stay 0 unless a selected entry sets them; 0 then picks the first date format and is
        // passed to the converter as is.
        int time = 0, latLon = 0;

        for (int i = 0; i < list.size(); i++) {
            bean = list.get(i);
            // Only selected entries set their row's text and contribute a time or coordinate
            // format; unselected rows are just hidden and keep their old text.
            if (bean.isSelect) {
                rowLinears[i].setVisibility(View.VISIBLE);
                // The combined lat/lng title is replaced by "纬度" on that row's label.
                if (bean.title.equals("经纬度")) {
                    alignValueViews[i].setText("纬度");
                } else {
                    alignValueViews[i].setText(bean.title);
                }
                valueViews[i].setText(bean.content);
                // A later selected entry with a non-zero timePosition overrides an earlier one,
                // and the same holds for latlonPosition below.
                if (bean.timePosition != 0) {
                    time = bean.timePosition;
                }

                if (bean.latlonPosition != 0) {
                    latLon = bean.latlonPosition;
                }
            } else {
                rowLinears[i].setVisibility(View.GONE);
            }
        }
        // time is an index into TimeUtil's date-format list and must be within its size. The
        // element is cast to String, so the list must hold strings. This replaces the shot-time
        // content that the loop wrote from its entry.
        String time2 = (String) TimeUtil.getDateCombinations().get(time);
        shotTimeValue.setText(time2);

        // Raw coordinates are written first, so they remain when the converter returns empty or
        // text that does not split into exactly two parts.
        latValue.setText(GaoDeLocationManager.getInstance().locationInfo.latitude);
        lngValue.setText(GaoDeLocationManager.getInstance().locationInfo.longitude);

        String wgs84 = CoordinateConverter.getLocationText(latLon);
        if (!TextUtils.isEmpty(wgs84)) {
            // Example: "30.1,120.2" splits into lat "30.1" and lng "120.2"; "30.1" alone, or three
            // parts, leaves the raw values shown.
            String[] latlon = wgs84.split(",");
            if (latlon.length == 2) {
                latValue.setText(latlon[0]);
                lngValue.setText(latlon[1]);
            }
        }
        // location is inherited state. Empty means no place name has been chosen, so the city and
        // street are shown; otherwise setLocation() rebuilds the line from the city plus the
        // stored name.
        if (TextUtils.isEmpty(location)) {
            locationValue.setText(getFullCityStreet());
        } else {
            setLocation(location);
        }
        // Altitude and weather are written whether or not their rows are selected; hidden rows
        // just don't show them.
        altitudeValue.setText(GaoDeLocationManager.getInstance().locationInfo.altitude);
        weatherValue.setText(WeatherUtil.getWeatherDescription());
    }

    @Override
    public void setLocation(String locationName) {
        // An empty name is ignored, keeping both the shown text and the stored location. A
        // non-empty name is stored so later setData() calls reuse it, and it follows getFullCity()
        // with no separator.
        if (!TextUtils.isEmpty(locationName)) {
            location = locationName;
            locationValue.setText(getFullCity() + location);
        }
    }
}
