/*
 * Maps a page id to a fixed list of preference rows, calling the activity's row helpers with a
 * preference key, a label, a default and, for choice rows, a pair of arrays for the shown labels
 * and the stored values. Rows appear in the order of the calls, so reordering calls reorders the
 * screen. Several rows depend on stored preferences, a feature flag or entitlement checks read at
 * the moment invoke runs, so a page shows later changes only when it is built again. Each read of
 * prefs is preceded by a null check that calls AppUtils.throwUninitialized.
 */
package unnamed;

import android.content.SharedPreferences;
import android.widget.LinearLayout;

import com.bravazo.sharedlibrary.settings.BaseSlideshowSettingsActivity;
import com.bravazo.skyfolio.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Builds one settings page into a LinearLayout, chosen by pageId. Values 0 to 6 pick the pages
 * below. Any other byte, negative ones included, builds the map page. Every page returns
 * Unit.INSTANCE.
 */
public final class SettingsPageBuilder implements Function1 {
    /**
     * Final, so one builder always builds the same page.
     */
    public final byte pageId;
    public final BaseSlideshowSettingsActivity settings;
    public final SharedSettingsColors changeListener;

    /**
     * The byte is kept as pageId and read only by invoke. The activity supplies strings,
     * preferences and the row helpers, and the screen colors are handed to every row.
     */
    public SettingsPageBuilder(BaseSlideshowSettingsActivity settingsActivity, SharedSettingsColors listener, byte value) {
        pageId = value;
        settings = settingsActivity;
        changeListener = listener;
    }

    // Fills the given layout with the rows of the settings page selected by pageId.
    @Override
    public final Object invoke(Object root) {
        byte pageId = this.pageId;
        Unit unit = Unit.INSTANCE;
        switch (pageId) {
            case 0: {
                // Each case casts the argument, so anything other than a LinearLayout fails with
                // ClassCastException.
                final LinearLayout section = (LinearLayout) root;
                String clockLabel = settings.getString(R.string.clock_section);
                // Defaults are stored as string values: the clock starts top-left, the forecast
                // bottom-right and the information block bottom-left.
                settings.addChoiceRow(section, changeListener, "slideshowClockLocation", clockLabel, "top-left",
                    R.array.LocationArray, R.array.LocationValues);

                String weatherLabel = settings.getString(R.string.weather_section);
                // The forecast uses its own label and value arrays, while the clock, information
                // and map rows share LocationArray and LocationValues.
                settings.addChoiceRow(section, changeListener, "slideshowForecastLocation", weatherLabel, "bottom-right",
                    R.array.ForecastLocationArray, R.array.ForecastLocationValues);

                String infoLabel = settings.getString(R.string.info_location_section);
                settings.addChoiceRow(section, changeListener, "slideshowInformationLocation", infoLabel, "bottom-left",
                    R.array.LocationArray, R.array.LocationValues);

                // The map location row is added only when AppUtils2.hasMapsApiKey is true, so
                // without it this page has four rows.
                if (AppUtils2.hasMapsApiKey(settings)) {
                    String mapLabel = settings.getString(R.string.settings_map_section);
                    settings.addChoiceRow(section, changeListener, "slideshowMapLocation", mapLabel, "bottom-left",
                        R.array.LocationArray, R.array.LocationValues);
                }

                String marginLabel = settings.getString(R.string.info_margin_label);
                // The margin default is the string "32" and must be one of MarginValues for the
                // choice row to show it as selected.
                settings.addChoiceRow(section, changeListener, "overlayMargin", marginLabel, "32",
                    R.array.MarginArray, R.array.MarginValues);

                return unit;
            }
            case 1: {
                final LinearLayout section = (LinearLayout) root;
                String fontLabel = settings.getString(R.string.font_label);
                SharedPreferences prefs = settings.prefs;
                if (prefs == null) { AppUtils.throwUninitialized("prefs"); throw null; }
                // The current font is shown as the row's value text, falling back to "Default"
                // when the stored value is null.
                String fontValue = prefs.getString("slideshowFont", "Default");
                String resolvedValue = fontValue == null ? "Default" : fontValue;
                byte fontActionId = 3;
                // Action id 3 tells SettingsClickAction which handler to run when this row is
                // tapped.
                SettingsClickAction fontClickHandler = new SettingsClickAction(settings, fontActionId);
                settings.addActionRow(section, changeListener, "font", fontLabel, resolvedValue, fontClickHandler);

                String sizeLabel = settings.getString(R.string.text_size_label);
                // The text size default is the string "48", taken from TextSizeValues.
                settings.addChoiceRow(section, changeListener, "slideshowTextSize", sizeLabel, "48", R.array.TextSizeArray, R.array.TextSizeValues);

                String transparencyLabel = settings.getString(R.string.info_transparency_title);
                String transparencyDesc = settings.getString(R.string.info_transparency_summary);
                boolean transparencyDefault = true;
                // Transparency starts on, while the text box switch below starts off.
                settings.addSwitchRow(section, changeListener, "use_transparency", transparencyLabel, transparencyDesc, transparencyDefault);

                String textBoxLabel = settings.getString(R.string.text_box_label);
                String textBoxDesc = settings.getString(R.string.text_box_summary);
                boolean textBoxDefault = false;
                settings.addSwitchRow(section, changeListener, "slideshowTextBox", textBoxLabel, textBoxDesc, textBoxDefault);

                return unit;
            }
            case 2: {
                final LinearLayout section = (LinearLayout) root;
                String widgetsLabel = settings.getString(R.string.widgets_label);
                boolean widgetsDefault = true;
                // Both switches have no summary line and share the default true.
                settings.addSwitchRow(section, changeListener, "enableWidgets", widgetsLabel, null, widgetsDefault);

                String videoWidgetsLabel = settings.getString(R.string.video_widgets_label);
                settings.addSwitchRow(section, changeListener, "videoWidgets", videoWidgetsLabel, null, widgetsDefault);

                return unit;
            }
            case 3: {
                final LinearLayout section = (LinearLayout) root;
                String clockLabel = settings.getString(R.string.clock_label);
                boolean clockDefault = false;
                settings.addSwitchRow(section, changeListener, "slideshowClock", clockLabel, null, clockDefault);

                String dateLabel = settings.getString(R.string.info_date_label);
                // The date switch starts on while the clock switch starts off.
                settings.addSwitchRow(section, changeListener, "slideshowDate", dateLabel, null, true);

                SharedPreferences prefs = settings.prefs;
                if (prefs == null) { AppUtils.throwUninitialized("prefs"); throw null; }
                // The current-weather row is shown only while its stored value is true, which it
                // is by default; once it is switched off, the next build of this page leaves the
                // row out.
                boolean hasCurrentWeather = prefs.getBoolean("weatherCurrent", true);
                if (hasCurrentWeather) {
                    String weatherLabel = settings.getString(R.string.weather_current_label);
                    settings.addSwitchRow(section, changeListener, "weatherCurrent", weatherLabel, null, true);
                }

                return unit;
            }
            case 4: {
                final LinearLayout section = (LinearLayout) root;
                String locationLabel = settings.getString(R.string.info_location_label);
                SharedPreferences prefs = settings.prefs;
                if (prefs == null) { AppUtils.throwUninitialized("prefs"); throw null; }
                // Without a stored location the row shows the not-set string; action id 2 handles
                // the tap.
                String locationValue = prefs.getString("weatherLocation", null);
                if (locationValue == null) {
                    locationValue = settings.getString(R.string.location_not_set);
                }
                byte locActionId = 2;
                SettingsClickAction locClickHandler = new SettingsClickAction(settings, locActionId);
                settings.addActionRow(section, changeListener, "location", locationLabel, locationValue, locClickHandler);

                String condLabel = settings.getString(R.string.weather_conditions_label);
                // The eight weather detail switches all start off and have no summary.
                settings.addSwitchRow(section, changeListener, "weatherCurrentConditions", condLabel, null, false);

                String aqiLabel = settings.getString(R.string.weather_aqi_label);
                settings.addSwitchRow(section, changeListener, "weatherAirQuality", aqiLabel, null, false);

                String windLabel = settings.getString(R.string.weather_wind_label);
                settings.addSwitchRow(section, changeListener, "weatherWindSpeed", windLabel, null, false);

                String uvLabel = settings.getString(R.string.weather_uv_label);
                settings.addSwitchRow(section, changeListener, "weatherUvIndex", uvLabel, null, false);

                String humidityLabel = settings.getString(R.string.weather_humidity_label);
                settings.addSwitchRow(section, changeListener, "weatherHumidity", humidityLabel, null, false);

                String pressureLabel = settings.getString(R.string.weather_pressure_label);
                settings.addSwitchRow(section, changeListener, "weatherPressure", pressureLabel, null, false);

                String feelsLabel = settings.getString(R.string.weather_feels_like_label);
                settings.addSwitchRow(section, changeListener, "weatherFeelsLike", feelsLabel, null, false);

                String forecastLabel = settings.getString(R.string.weather_forecast_label);
                settings.addSwitchRow(section, changeListener, "weatherForecast", forecastLabel, null, false);

                SharedPreferences prefsCheck = settings.prefs;
                if (prefsCheck == null) { AppUtils.throwUninitialized("prefs"); throw null; }
                // Read again from prefs; the high and low row appears only once its stored value
                // is already true, since its default is false.
                boolean showHighLow = prefsCheck.getBoolean("weatherHighAndLow", false);
                if (showHighLow) {
                    String highLowLabel = settings.getString(R.string.weather_high_low_label);
                    settings.addSwitchRow(section, changeListener, "weatherHighAndLow", highLowLabel, null, false);
                }

                // The provider choice is gated by the feature flag at build time and defaults to
                // "openweather".
                if (FeatureFlags.isEnabled("show_weather_provider")) {
                    String providerLabel = settings.getString(R.string.weather_provider_label);
                    settings.addChoiceRow(section, changeListener, "weatherProvider", providerLabel, "openweather", R.array.WeatherProviderArray, R.array.WeatherProviderValues);
                }

                String unitsLabel = settings.getString(R.string.weather_units_label);
                // Units default to "metric".
                settings.addChoiceRow(section, changeListener, "units", unitsLabel, "metric", R.array.UnitArray, R.array.UnitValues);

                return unit;
            }
            case 5: {
                final LinearLayout section = (LinearLayout) root;
                String infoClockLabel = settings.getString(R.string.clock_label);
                String infoClockDesc = settings.getString(R.string.info_clock_summary);
                // This false is also the default passed to the captions, filename, extension,
                // album and date-taken switches below.
                boolean infoClockDefault = false;
                settings.addSwitchRow(section, changeListener, "slideshowInfoClock", infoClockLabel, infoClockDesc, infoClockDefault);

                boolean isAmazonBuild = WebLinkHelper.isAmazonBuild;
                String captionsLabel = settings.getString(R.string.info_captions_label);
                settings.addSwitchRow(section, changeListener, "slideshowCaptions", captionsLabel, null, infoClockDefault);

                String filenameLabel = settings.getString(R.string.info_filename_label);
                settings.addSwitchRow(section, changeListener, "slideshowFilename", filenameLabel, null, infoClockDefault);

                String extensionLabel = settings.getString(R.string.info_extension_label);
                settings.addSwitchRow(section, changeListener, "slideshowHideExtension", extensionLabel, null, infoClockDefault);

                String albumLabel = settings.getString(R.string.info_album_label);
                settings.addSwitchRow(section, changeListener, "slideshowAlbumTitle", albumLabel, null, infoClockDefault);

                String dateTakenLabel = settings.getString(R.string.info_date_taken_label);
                String dateTakenDesc = settings.getString(R.string.info_date_taken_summary);
                settings.addSwitchRow(section, changeListener, "slideshowDateTaken", dateTakenLabel, dateTakenDesc, infoClockDefault);

                IapManager iapManager = IapManager2.helper;
                String payloadValue;
                boolean businessEntitlement = IapManager.hasBusinessEntitlement(settings);
                // The row label comes from one of two string resources, chosen by whether either
                // entitlement check passes.
                if (businessEntitlement || IapManager.isLimitedBusiness(settings)) {
                    payloadValue = settings.getString(2131953494);
                } else {
                    payloadValue = settings.getString(2131953495);
                }
                // The row shows the activity's current custom text; action id 1 handles the tap.
                String customTextValue = settings.getCustomText();
                byte customActionId = 1;
                SettingsClickAction customClickHandler = new SettingsClickAction(settings, customActionId);
                settings.addActionRow(section, changeListener, "customText", payloadValue, customTextValue, customClickHandler);

                return unit;
            }
            case 6: {
                final LinearLayout section = (LinearLayout) root;
                // Ten metadata rows, each given a key plus title and summary resources; no default
                // is passed here, so the starting value is decided inside addMetadataRow.
                settings.addMetadataRow(section, changeListener, "slideshowMetaTitle",
                    R.string.meta_title, R.string.meta_title_summary);
                settings.addMetadataRow(section, changeListener, "slideshowMetaDescription",
                    R.string.meta_description, R.string.meta_description_summary);
                settings.addMetadataRow(section, changeListener, "slideshowMetaLocation",
                    R.string.meta_location, R.string.meta_location_summary);
                settings.addMetadataRow(section, changeListener, "slideshowMetaTags",
                    R.string.meta_tags, R.string.meta_tags_summary);
                settings.addMetadataRow(section, changeListener, "slideshowMetaCamera",
                    R.string.meta_camera, R.string.meta_camera_summary);
                settings.addMetadataRow(section, changeListener, "slideshowMetaLens",
                    R.string.meta_lens, R.string.meta_lens_summary);
                settings.addMetadataRow(section, changeListener, "slideshowMetaISOCombined",
                    R.string.meta_iso, R.string.meta_iso_summary);
                settings.addMetadataRow(section, changeListener, "slideshowMetaDateTaken",
                    R.string.meta_date_taken, R.string.meta_date_taken_summary);
                settings.addMetadataRow(section, changeListener, "slideshowMetaTimeTaken",
                    R.string.meta_time_taken, R.string.meta_time_taken_summary);
                settings.addMetadataRow(section, changeListener, "slideshowMetaCopyright",
                    R.string.meta_copyright, R.string.meta_copyright_summary);

                return unit;
            }
            default: {
                final LinearLayout section = (LinearLayout) root;
                boolean isAmazonBuild = WebLinkHelper.isAmazonBuild;
                IapManager iapManager = IapManager2.helper;
                String mapLabel;
                // As on page 5, the map switch label is one of two resources, chosen by the
                // entitlement checks.
                boolean businessEntitlement = IapManager.hasBusinessEntitlement(settings);
                int mapLabelId = 2131953396;
                if (businessEntitlement || IapManager.isLimitedBusiness(settings)) {
                    mapLabel = settings.getString(mapLabelId);
                } else {
                    mapLabel = settings.getString(2131953397);
                }
                boolean mapDefault = false;
                // The map switch starts off.
                settings.addSwitchRow(section, changeListener, "slideshowMap", mapLabel, null, mapDefault);

                String zoomLabel = settings.getString(R.string.info_map_zoom_label);
                String zoomDefault = "0";
                // Zoom defaults to the string "0" from MapZoomValues.
                settings.addChoiceRow(section, changeListener, "slideshowMapZoom", zoomLabel, zoomDefault, R.array.MapZoomArray, R.array.MapZoomValues);

                return unit;
            }
        }
    }
}
