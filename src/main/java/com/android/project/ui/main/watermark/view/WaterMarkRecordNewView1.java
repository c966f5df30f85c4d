/*
 * Renders a watermark of labelled rows inside LinearLayouts, filled from the build-edit list and
 * from live location, time and weather. initViews binds every row, label, value and dot view and
 * groups them into parallel arrays. It then styles them and applies the theme, and setTheme reads
 * colour and style positions from ProjectThemePrefs. setData walks the bean list by index, so bean
 * i drives rowLayouts[i], labelViews[i] and valueViews[i]. It then overwrites the time,
 * coordinate, location, altitude and weather values from their utilities. The inherited location
 * field holds a custom address that setData and setLocation share.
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
 * 记录仪新样式水印1
 * 绑定了LinearLayout
 */
public class WaterMarkRecordNewView1 extends BaseWaterMarkView {

    public WaterMarkRecordNewView1(@NonNull Context context) {
        super(context);
    }

    public WaterMarkRecordNewView1(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Value views, one per row; titleView is bound to the same id as titleText, so both names
     * refer to one widget.
     */
    TextView titleView, areaValue, contentValue, inChargeValue, monitorValue, shotTimeValue, weatherValue, locationValue, altitudeValue, latValue, lngValue, remarkValue;
    /**
     * Views recoloured by setTheme: the label and value of every row from area to remark,
     * including the lng pair, but not the title or the company rows.
     */
    TextView[] textViews;//设置字体颜色组
    /**
     * Indexed by styleIndex: style 0 gives black text and style 1 gives white.
     */
    private int[] textColors;//字体颜色方案
    /**
     * Indexed by themeIndex, 0 to 5; used for the title and bottom bars whenever styleIndex is not
     * 1.
     */
    private int[] themeColors;//标题、底部栏背景颜色方案
    /**
     * Same six theme slots as themeColors, used for the bars only when styleIndex is 1.
     */
    private int[] themeDrawables;//风格1使用的标题、底部栏背景
    /**
     * Indexed by styleIndex; its length of 2 also decides which styles recolour the centre area
     * and the text at all.
     */
    private int[] backgroundColors;//中间区域背景颜色方案
    private int themeIndex = 0;//主题编号
    private int styleIndex = 0;//风格编号

    AlignTextView titleText, areaLabel, contentLabel, inChargeLabel, monitorLabel, shotTimeLabel, weatherLabel, locationLabel, altitudeLabel, latLabel, lngLabel, remarkLabel;

    TextView companyValue, monitorCompanyValue, constructionCompanyValue, designCompanyValue, surveyCompanyValue;
    AlignTextView companyLabel, monitorCompanyLabel, constructionCompanyLabel, designCompanyLabel, surveyCompanyLabel;

    AlignTextView[] labelViews;
    TextView[] valueViews;
    /**
     * Dot views of the rows from area to remark; setTheme recolours them and nothing else touches
     * them.
     */
    TextView[] dotViews;
    TextView takePlaceView;

    LinearLayout titleLinear, areaLinear, contentLinear, inChargeLinear, monitorLinear, shotTimeLinear, weatherLinear, locationLinear, altitudeLinear, latLngLinear, remarkLinear;
    LinearLayout companyLinear, monitorCompanyLinear, constructionCompanyLinear, designCompanyLinear, surveyCompanyLinear;

    LinearLayout centerLinear;
    LinearLayout bottomLinear;

    TextView areaDot, contentDot, inChargeDot, monitorDot, shotTimeDot, weatherDot, locationDot, altitudeDot, latDot, lngDot, remarkDot;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.item_watermark_recordnew1;
    }

    @Override
    protected void initViews() {

        // The resource tables are built before the views are bound because setTheme, called at the
        // end of this method, indexes them.
        themeColors = new int[]{
                R.color.project_theme_color0_show,
                R.color.project_theme_color1_show,
                R.color.project_theme_color2_show,
                R.color.project_theme_color3_show,
                R.color.project_theme_color4_show,
                R.color.project_theme_color5_show
        };
        themeDrawables = new int[]{
                R.drawable.project_theme_color0_show_half,
                R.drawable.project_theme_color1_show_half,
                R.drawable.project_theme_color2_show_half,
                R.drawable.project_theme_color3_show_half,
                R.drawable.project_theme_color4_show_half,
                R.drawable.project_theme_color5_show_half
        };
        backgroundColors = new int[]{
                R.color.ededed_trans_50,
                R.color.empty,
        };
        textColors = new int[]{
                R.color.black,
                R.color.white
        };

        titleLinear = findViewById(R.id.item_watermark_recordnew1_titleLinear);
        centerLinear = findViewById(R.id.item_watermark_recordnew1_centerLinear);
        bottomLinear = findViewById(R.id.item_watermark_recordnew1_bottomLinear);

        // Both lookups use the title id, so index 0 of valueViews and of labelViews is the same
        // view, and in setData the bean content written after the title is what stays on it.
        titleView = findViewById(R.id.item_watermark_recordnew1_title);
        titleText = findViewById(R.id.item_watermark_recordnew1_title);
        areaLinear = findViewById(R.id.item_watermark_recordnew1_AreaLinear);
        areaLabel = findViewById(R.id.item_watermark_recordnew1_Area);
        areaValue = findViewById(R.id.item_watermark_recordnew1_AreaValue);
        contentLinear = findViewById(R.id.item_watermark_recordnew1_ContentLinear);
        contentLabel = findViewById(R.id.item_watermark_recordnew1_Content);
        contentValue = findViewById(R.id.item_watermark_recordnew1_ContentValue);
        inChargeLinear = findViewById(R.id.item_watermark_recordnew1_InChargeLinear);
        inChargeLabel = findViewById(R.id.item_watermark_recordnew1_InCharge);
        inChargeValue = findViewById(R.id.item_watermark_recordnew1_InChargeValue);
        inChargeLinear = findViewById(R.id.item_watermark_recordnew1_InChargeLinear);
        inChargeLabel = findViewById(R.id.item_watermark_recordnew1_InCharge);
        inChargeValue = findViewById(R.id.item_watermark_recordnew1_InChargeValue);
        monitorLinear = findViewById(R.id.item_watermark_recordnew1_MonitorLinear);
        monitorLabel = findViewById(R.id.item_watermark_recordnew1_Monitor);
        monitorValue = findViewById(R.id.item_watermark_recordnew1_MonitorValue);
        shotTimeLinear = findViewById(R.id.item_watermark_recordnew1_ShotTimeLinear);
        shotTimeLabel = findViewById(R.id.item_watermark_recordnew1_ShotTime);
        shotTimeValue = findViewById(R.id.item_watermark_recordnew1_ShotTimeValue);
        weatherLinear = findViewById(R.id.item_watermark_recordnew1_WeatherLinear);
        weatherLabel = findViewById(R.id.item_watermark_recordnew1_Weather);
        weatherValue = findViewById(R.id.item_watermark_recordnew1_WeatherValue);
        locationLinear = findViewById(R.id.item_watermark_recordnew1_LocationLinear);
        locationLabel = findViewById(R.id.item_watermark_recordnew1_Location);
        locationValue = findViewById(R.id.item_watermark_recordnew1_LocationValue);
        altitudeLinear = findViewById(R.id.item_watermark_recordnew1_AltitudeLinear);
        altitudeLabel = findViewById(R.id.item_watermark_recordnew1_Altitude);
        altitudeValue = findViewById(R.id.item_watermark_recordnew1_AltitudeValue);
        latLngLinear = findViewById(R.id.item_watermark_recordnew1_LatLngLinear);
        latLabel = findViewById(R.id.item_watermark_recordnew1_Lat);
        latValue = findViewById(R.id.item_watermark_recordnew1_LatValue);
        lngLabel = findViewById(R.id.item_watermark_recordnew1_Lng);
        lngValue = findViewById(R.id.item_watermark_recordnew1_LngValue);
        remarkLinear = findViewById(R.id.item_watermark_recordnew1_RemarkLinear);
        remarkLabel = findViewById(R.id.item_watermark_recordnew1_Remark);
        remarkValue = findViewById(R.id.item_watermark_recordnew1_RemarkValue);
        companyLinear = findViewById(R.id.item_watermark_recordnew1_CompanyLinear);
        companyLabel = findViewById(R.id.item_watermark_recordnew1_Company);
        companyValue = findViewById(R.id.item_watermark_recordnew1_CompanyValue);
        monitorCompanyLinear = findViewById(R.id.item_watermark_recordnew1_MonitorCompanyLinear);
        monitorCompanyLabel = findViewById(R.id.item_watermark_recordnew1_MonitorCompany);
        monitorCompanyValue = findViewById(R.id.item_watermark_recordnew1_MonitorCompanyValue);
        constructionCompanyLinear = findViewById(R.id.item_watermark_recordnew1_ConstructionCompanyLinear);
        constructionCompanyLabel = findViewById(R.id.item_watermark_recordnew1_ConstructionCompany);
        constructionCompanyValue = findViewById(R.id.item_watermark_recordnew1_ConstructionCompanyValue);
        designCompanyLinear = findViewById(R.id.item_watermark_recordnew1_DesignCompanyLinear);
        designCompanyLabel = findViewById(R.id.item_watermark_recordnew1_DesignCompany);
        designCompanyValue = findViewById(R.id.item_watermark_recordnew1_DesignCompanyValue);
        surveyCompanyLinear = findViewById(R.id.item_watermark_recordnew1_SurveyCompanyLinear);
        surveyCompanyLabel = findViewById(R.id.item_watermark_recordnew1_SurveyCompany);
        surveyCompanyValue = findViewById(R.id.item_watermark_recordnew1_SurveyCompanyValue);

        areaDot = findViewById(R.id.item_watermark_recordnew1_areaPoint);
        contentDot = findViewById(R.id.item_watermark_recordnew1_contentPoint);
        inChargeDot = findViewById(R.id.item_watermark_recordnew1_inChargePoint);
        monitorDot = findViewById(R.id.item_watermark_recordnew1_monitorPoint);
        shotTimeDot = findViewById(R.id.item_watermark_recordnew1_shotPoint);
        weatherDot = findViewById(R.id.item_watermark_recordnew1_weatherPoint);
        locationDot = findViewById(R.id.item_watermark_recordnew1_locationPoint);
        altitudeDot = findViewById(R.id.item_watermark_recordnew1_altitudePoint);
        latDot = findViewById(R.id.item_watermark_recordnew1_latPoint);
        lngDot = findViewById(R.id.item_watermark_recordnew1_lngPoint);
        remarkDot = findViewById(R.id.item_watermark_recordnew1_remarkPoint);

        takePlaceView = findViewById(R.id.item_watermark_recordnew1_takePlace);

        // Sixteen labels in the same order as valueViews and rowLayouts, and setData depends on
        // that order, so a row must be added or moved in all three arrays together. lngLabel is
        // left out because latLngLinear carries both lat and lng under the single index 9.
        labelViews = new AlignTextView[]{
                titleText,
                areaLabel,
                contentLabel,
                inChargeLabel,
                monitorLabel,
                shotTimeLabel,
                weatherLabel,
                locationLabel,
                altitudeLabel,
                latLabel,
                remarkLabel,
                companyLabel,
                monitorCompanyLabel,
                constructionCompanyLabel,
                designCompanyLabel,
                surveyCompanyLabel,
        };
        valueViews = new TextView[]{
                titleView,
                areaValue,
                contentValue,
                inChargeValue,
                monitorValue,
                shotTimeValue,
                weatherValue,
                locationValue,
                altitudeValue,
                latValue,
                remarkValue,
                companyValue,
                monitorCompanyValue,
                constructionCompanyValue,
                designCompanyValue,
                surveyCompanyValue,
        };
        // Eleven dots, one per row from area to remark, with lat and lng each having their own.
        dotViews = new TextView[]{
                areaDot,
                contentDot,
                inChargeDot,
                monitorDot,
                shotTimeDot,
                weatherDot,
                locationDot,
                altitudeDot,
                latDot,
                lngDot,
                remarkDot
        };
        textViews = new TextView[]{
                areaLabel,
                areaValue,
                contentLabel,
                contentValue,
                inChargeLabel,
                inChargeValue,
                monitorLabel,
                monitorValue,
                shotTimeLabel,
                shotTimeValue,
                weatherLabel,
                weatherValue,
                locationLabel,
                locationValue,
                altitudeLabel,
                altitudeValue,
                latLabel,
                latValue,
                lngLabel,
                lngValue,
                remarkLabel,
                remarkValue
        };

        // Every value view, the title included, gets the shared text style.
        for (TextView valueView : valueViews) {
            TextStyle.apply(valueView);
        }
        // Labels get the same style plus setTextStr, except titleText, which is also a value view.
        for (AlignTextView noneTextView : labelViews) {
            TextStyle.apply(noneTextView);
            if (noneTextView != titleText) {
                noneTextView.setTextStr();
            }
        }
        // The lng pair is in neither labelViews nor valueViews, so it is styled here by hand.
        TextStyle.apply(lngLabel);
        lngLabel.setTextStr();
        TextStyle.apply(lngValue);

        //设置主题
        setTheme();
    }

    /**
     * Both indexes are read fresh on each call, so calling this again after the prefs change
     * restyles the view. themeIndex must lie in 0 to 5 to index themeColors and themeDrawables.
     */
    @Override
    public void setTheme() {
        themeIndex = ProjectThemePrefs.getColorPosition();
        styleIndex = ProjectThemePrefs.getThemePosition();

        //设置背景
        if (styleIndex < backgroundColors.length) {
            // Only styles 0 and 1 recolour here: style 0 uses ededed_trans_50 with black text, and
            // style 1 uses the empty colour with white text. Any higher style leaves the centre
            // and text colours as they were.
            centerLinear.setBackgroundColor(BaseApplication.getInstance().getResources().getColor(backgroundColors[styleIndex]));

            //设置字体颜色
            for (int i = 0; i < dotViews.length; i++) {
                dotViews[i].setTextColor(BaseApplication.getInstance().getResources().getColor(textColors[styleIndex]));
            }
            for (int i = 0; i < textViews.length; i++) {
                textViews[i].setTextColor(BaseApplication.getInstance().getResources().getColor(textColors[styleIndex]));
            }
        }

        //设置标题、底部栏主题颜色
        if (styleIndex == 1) {
            // Style 1 draws both bars with the half drawable; every other style fills them with
            // the plain theme colour.
            titleLinear.setBackgroundResource(themeDrawables[themeIndex]);
            bottomLinear.setBackgroundResource(themeDrawables[themeIndex]);
        } else {
            titleLinear.setBackgroundColor(BaseApplication.getInstance().getResources().getColor(themeColors[themeIndex]));
            bottomLinear.setBackgroundColor(BaseApplication.getInstance().getResources().getColor(themeColors[themeIndex]));
        }
    }

    /**
     * The initializer copies whatever references the sixteen row fields hold when the instance is
     * initialised. Assigning a row field later does not change these entries. The order matches
     * labelViews and valueViews.
     */
    LinearLayout[] rowLayouts = {
            titleLinear,
            areaLinear,
            contentLinear,
            inChargeLinear,
            monitorLinear,
            shotTimeLinear,
            weatherLinear,
            locationLinear,
            altitudeLinear,
            latLngLinear,
            remarkLinear,
            companyLinear,
            monitorCompanyLinear,
            constructionCompanyLinear,
            designCompanyLinear,
            surveyCompanyLinear,
    };

    @Override
    public void setData() {
        // A bean's list position is its row index, so the list may hold at most sixteen beans; a
        // longer list runs past rowLayouts.
        List<BuildEditBean> buildEditImages = BuildProjectHelper.getBuildEditList();

        // Zero means no choice was made, and a later bean with a non-zero position overrides an
        // earlier one; for example, positions 0, 2, 0, 3 end with 3.
        int timePosition = 0;
        int latlonPosition = 0;

        for (int i = 0; i < buildEditImages.size(); i++) {
            BuildEditBean bean = buildEditImages.get(i);
            if (bean.isSelect) {
                rowLayouts[i].setVisibility(View.VISIBLE);

                // A bean titled 经纬度 gets the fixed label 纬度 on latLabel. lngLabel keeps the text
                // from its layout.
                if (bean.title.equals("经纬度")) {
                    labelViews[i].setText("纬度");
                } else {
                    labelViews[i].setText(bean.title);
                }

                // The value is written after the label, so for index 0 both texts land on the one
                // title view and the content remains.
                valueViews[i].setText(bean.content);

                if (bean.timePosition != 0)
                    timePosition = bean.timePosition;
                if (bean.latlonPosition != 0)
                    latlonPosition = bean.latlonPosition;
            } else {
                rowLayouts[i].setVisibility(View.GONE);
            }
        }

        List<String> dateCombinations = TimeUtil.getDateCombinations();
        // timePosition picks one formatted date from TimeUtil's list, and entry 0 is shown when no
        // bean set one. This replaces any bean content in the shot-time row.
        shotTimeValue.setText(dateCombinations.get(timePosition));

        // Raw coordinates go in first, so something is shown when no converted text exists.
        latValue.setText(GaoDeLocationManager.getInstance().locationInfo.latitude);
        lngValue.setText(GaoDeLocationManager.getInstance().locationInfo.longitude);

        // The converted text replaces them only when it splits into exactly two comma parts; for
        // example, "30.1,120.2" gives lat 30.1 and lng 120.2. Empty text, or any other part count,
        // keeps the raw values.
        String locationText = CoordinateConverter.getLocationText(latlonPosition);
        if (!TextUtils.isEmpty(locationText)) {
            String[] strings = locationText.split(",");
            if (strings.length == 2) {
                latValue.setText(strings[0]);
                lngValue.setText(strings[1]);
            }
        }

        // An empty location means no custom address, so the full city and street are shown;
        // otherwise setLocation prefixes the full city.
        if (TextUtils.isEmpty(location)) {
            locationValue.setText(getFullCityStreet());
        } else {
            setLocation(location);
        }

        // Altitude and weather also overwrite whatever bean content their rows received in the
        // loop above.
        altitudeValue.setText(GaoDeLocationManager.getInstance().locationInfo.altitude);
        String weatherDescription = WeatherUtil.getWeatherDescription();
        weatherValue.setText(weatherDescription);
    }

    /**
     * Empty input is ignored and keeps the previous address and text; setData only calls this when
     * location is already non-empty.
     */
    @Override
    public void setLocation(String customLocation) {
        if (!TextUtils.isEmpty(customLocation)) {
            location = customLocation;
            locationValue.setText(getFullCity() + location);
        }
    }
}
