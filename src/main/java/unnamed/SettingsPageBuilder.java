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
        // Each branch casts root to LinearLayout, so any other argument fails with
        // ClassCastException before a row is added. Rows appear in the order they are added.
        switch (pageId) {
            case 0: {
                final LinearLayout section = (LinearLayout) root;
                String clockLabel = settings.getString(2131951830);
                // The clock, information and map rows share LocationArray and LocationValues. Only
                // the forecast row uses its own pair of arrays.
                settings.addChoiceRow(section, changeListener, "slideshowClockLocation", clockLabel, "top-left",
                    R.array.LocationArray, R.array.LocationValues);

                String weatherLabel = settings.getString(2131954057);
                settings.addChoiceRow(section, changeListener, "slideshowForecastLocation", weatherLabel, "bottom-right",
                    R.array.ForecastLocationArray, R.array.ForecastLocationValues);

                int infoLocationLabelId = 2131952494;
                String infoLabel = settings.getString(infoLocationLabelId);
                settings.addChoiceRow(section, changeListener, "slideshowInformationLocation", infoLabel, "bottom-left",
                    R.array.LocationArray, R.array.LocationValues);

                // The map location row is added only when AppUtils2.hasMapsApiKey is true, so
                // without it this page has four rows.
                if (AppUtils2.hasMapsApiKey(settings)) {
                    String mapLabel = settings.getString(2131953338);
                    settings.addChoiceRow(section, changeListener, "slideshowMapLocation", mapLabel, "bottom-left",
                        R.array.LocationArray, R.array.LocationValues);
                }

                String marginLabel = settings.getString(2131953437);
                settings.addChoiceRow(section, changeListener, "overlayMargin", marginLabel, "32",
                    R.array.MarginArray, R.array.MarginValues);

                return unit;
            }
            case 1: {
                final LinearLayout section = (LinearLayout) root;
                int fontLabelId = 2131953749;
                String fontLabel = settings.getString(fontLabelId);
                SharedPreferences prefs = settings.prefs;
                // A null prefs never reaches getString: throwUninitialized is called, and throw
                // null ends the branch in any case. The same guard repeats before every prefs read
                // below.
                if (prefs == null) { AppUtils.throwUninitialized("prefs"); throw null; }
                String fontValue = prefs.getString("slideshowFont", "Default");
                // Falls back to "Default" when the stored value comes back null, so the action row
                // always gets a non-null value.
                String resolvedValue = fontValue == null ? "Default" : fontValue;
                // Action ids differ per action row: 3 for font, 2 for weather location and 1 for
                // custom text. Each SettingsClickAction gets its id together with the activity.
                byte fontActionId = 3;
                SettingsClickAction fontClickHandler = new SettingsClickAction(settings, fontActionId);
                settings.addActionRow(section, changeListener, "font", fontLabel, resolvedValue, fontClickHandler);

                int textSizeLabelId = 2131953751;
                String sizeLabel = settings.getString(textSizeLabelId);
                int textSizeArrayId = R.array.TextSizeArray;
                int textSizeValuesId = R.array.TextSizeValues;
                settings.addChoiceRow(section, changeListener, "slideshowTextSize", sizeLabel, "48", textSizeArrayId, textSizeValuesId);

                int transparencyTitleId = 2131953072;
                String transparencyLabel = settings.getString(transparencyTitleId);
                int transparencyDescId = 2131953071;
                String transparencyDesc = settings.getString(transparencyDescId);
                boolean transparencyDefault = true;
                // Unlike the text box switch below, this switch is passed true.
                settings.addSwitchRow(section, changeListener, "use_transparency", transparencyLabel, transparencyDesc, transparencyDefault);

                int textBoxLabelId = 2131953742;
                String textBoxLabel = settings.getString(textBoxLabelId);
                int textBoxDescId = 2131953746;
                String textBoxDesc = settings.getString(textBoxDescId);
                boolean textBoxDefault = false;
                settings.addSwitchRow(section, changeListener, "slideshowTextBox", textBoxLabel, textBoxDesc, textBoxDefault);

                return unit;
            }
            case 2: {
                final LinearLayout section = (LinearLayout) root;
                int widgetsLabelId = 2131953518;
                String widgetsLabel = settings.getString(widgetsLabelId);
                boolean widgetsDefault = true;
                // Both widget switches are passed the same true flag and no description.
                settings.addSwitchRow(section, changeListener, "enableWidgets", widgetsLabel, null, widgetsDefault);

                int videoWidgetsLabelId = 2131953964;
                String videoWidgetsLabel = settings.getString(videoWidgetsLabelId);
                settings.addSwitchRow(section, changeListener, "videoWidgets", videoWidgetsLabel, null, widgetsDefault);

                return unit;
            }
            case 3: {
                final LinearLayout section = (LinearLayout) root;
                int clockLabelId = 2131953524;
                String clockLabel = settings.getString(clockLabelId);
                boolean clockDefault = false;
                settings.addSwitchRow(section, changeListener, "slideshowClock", clockLabel, null, clockDefault);

                int dateLabelId = 2131953497;
                String dateLabel = settings.getString(dateLabelId);
                settings.addSwitchRow(section, changeListener, "slideshowDate", dateLabel, null, true);

                SharedPreferences prefs = settings.prefs;
                if (prefs == null) { AppUtils.throwUninitialized("prefs"); throw null; }
                // The current weather switch is shown only while the stored weatherCurrent is
                // true, which is the default. Once it is stored false, rebuilding this page omits
                // the row.
                boolean hasCurrentWeather = prefs.getBoolean("weatherCurrent", true);
                if (hasCurrentWeather) {
                    int weatherLabelId = 2131953492;
                    String weatherLabel = settings.getString(weatherLabelId);
                    settings.addSwitchRow(section, changeListener, "weatherCurrent", weatherLabel, null, true);
                }

                return unit;
            }
            case 4: {
                final LinearLayout section = (LinearLayout) root;
                int locationLabelId = 2131952559;
                String locationLabel = settings.getString(locationLabelId);
                SharedPreferences prefs = settings.prefs;
                if (prefs == null) { AppUtils.throwUninitialized("prefs"); throw null; }
                // An unset location reads as null and is replaced by a string resource, so the
                // action row shows text rather than null.
                String locationValue = prefs.getString("weatherLocation", null);
                if (locationValue == null) {
                    int noLocationId = 2131952573;
                    locationValue = settings.getString(noLocationId);
                }
                byte locActionId = 2;
                SettingsClickAction locClickHandler = new SettingsClickAction(settings, locActionId);
                settings.addActionRow(section, changeListener, "location", locationLabel, locationValue, locClickHandler);

                int condLabelId = 2131953493;
                String condLabel = settings.getString(condLabelId);
                settings.addSwitchRow(section, changeListener, "weatherCurrentConditions", condLabel, null, false);

                int aqiLabelId = 2131953486;
                String aqiLabel = settings.getString(aqiLabelId);
                settings.addSwitchRow(section, changeListener, "weatherAirQuality", aqiLabel, null, false);

                int windLabelId = 2131953527;
                String windLabel = settings.getString(windLabelId);
                settings.addSwitchRow(section, changeListener, "weatherWindSpeed", windLabel, null, false);

                int uvLabelId = 2131953526;
                String uvLabel = settings.getString(uvLabelId);
                settings.addSwitchRow(section, changeListener, "weatherUvIndex", uvLabel, null, false);

                int humidityLabelId = 2131953514;
                String humidityLabel = settings.getString(humidityLabelId);
                settings.addSwitchRow(section, changeListener, "weatherHumidity", humidityLabel, null, false);

                int pressureLabelId = 2131953520;
                String pressureLabel = settings.getString(pressureLabelId);
                settings.addSwitchRow(section, changeListener, "weatherPressure", pressureLabel, null, false);

                int feelsLabelId = 2131953505;
                String feelsLabel = settings.getString(feelsLabelId);
                settings.addSwitchRow(section, changeListener, "weatherFeelsLike", feelsLabel, null, false);

                int forecastLabelId = 2131953512;
                String forecastLabel = settings.getString(forecastLabelId);
                settings.addSwitchRow(section, changeListener, "weatherForecast", forecastLabel, null, false);

                SharedPreferences prefsCheck = settings.prefs;
                if (prefsCheck == null) { AppUtils.throwUninitialized("prefs"); throw null; }
                // Reads the stored weatherHighAndLow with default false. The row appears only once
                // that key is already true.
                boolean showHighLow = prefsCheck.getBoolean("weatherHighAndLow", false);
                if (showHighLow) {
                    int highLowLabelId = 2131953513;
                    String highLowLabel = settings.getString(highLowLabelId);
                    settings.addSwitchRow(section, changeListener, "weatherHighAndLow", highLowLabel, null, false);
                }

                // The provider choice is shown only while the show_weather_provider flag is
                // enabled.
                if (FeatureFlags.isEnabled("show_weather_provider")) {
                    int providerLabelId = 2131954052;
                    String providerLabel = settings.getString(providerLabelId);
                    int providerArrayId = R.array.WeatherProviderArray;
                    int providerValuesId = R.array.WeatherProviderValues;
                    settings.addChoiceRow(section, changeListener, "weatherProvider", providerLabel, "openweather", providerArrayId, providerValuesId);
                }

                int unitsLabelId = 2131953859;
                String unitsLabel = settings.getString(unitsLabelId);
                int unitsArrayId = R.array.UnitArray;
                int unitsValuesId = R.array.UnitValues;
                settings.addChoiceRow(section, changeListener, "units", unitsLabel, "metric", unitsArrayId, unitsValuesId);

                return unit;
            }
            case 5: {
                final LinearLayout section = (LinearLayout) root;
                int infoClockLabelId = 2131953524;
                String infoClockLabel = settings.getString(infoClockLabelId);
                String infoClockDesc = settings.getString(2131953491);
                boolean infoClockDefault = false;
                // Every switch on this page passes infoClockDefault, which is false.
                settings.addSwitchRow(section, changeListener, "slideshowInfoClock", infoClockLabel, infoClockDesc, infoClockDefault);

                boolean isAmazonBuild = WebLinkHelper.isAmazonBuild;
                int captionsLabelId = 2131953354;
                String captionsLabel = settings.getString(captionsLabelId);
                settings.addSwitchRow(section, changeListener, "slideshowCaptions", captionsLabel, null, infoClockDefault);

                int filenameLabelId = 2131953507;
                String filenameLabel = settings.getString(filenameLabelId);
                settings.addSwitchRow(section, changeListener, "slideshowFilename", filenameLabel, null, infoClockDefault);

                int extensionLabelId = 2131952327;
                String extensionLabel = settings.getString(extensionLabelId);
                settings.addSwitchRow(section, changeListener, "slideshowHideExtension", extensionLabel, null, infoClockDefault);

                int albumLabelId = 2131953408;
                String albumLabel = settings.getString(albumLabelId);
                settings.addSwitchRow(section, changeListener, "slideshowAlbumTitle", albumLabel, null, infoClockDefault);

                int dateTakenLabelId = 2131953352;
                String dateTakenLabel = settings.getString(dateTakenLabelId);
                int dateTakenDescId = 2131953353;
                String dateTakenDesc = settings.getString(dateTakenDescId);
                settings.addSwitchRow(section, changeListener, "slideshowDateTaken", dateTakenLabel, dateTakenDesc, infoClockDefault);

                IapManager iapManager = IapManager2.helper;
                String payloadValue;
                boolean businessEntitlement = IapManager.hasBusinessEntitlement(settings);
                // The custom text row's label depends on entitlement. A business entitlement or
                // limited business picks one string; otherwise the other is used.
                if (businessEntitlement || IapManager.isLimitedBusiness(settings)) {
                    payloadValue = settings.getString(2131953494);
                } else {
                    payloadValue = settings.getString(2131953495);
                }
                String customTextValue = settings.getCustomText();
                byte customActionId = 1;
                SettingsClickAction customClickHandler = new SettingsClickAction(settings, customActionId);
                // Here the label comes from payloadValue and the shown value from getCustomText.
                settings.addActionRow(section, changeListener, "customText", payloadValue, customTextValue, customClickHandler);

                return unit;
            }
            case 6: {
                final LinearLayout section = (LinearLayout) root;
                // Each metadata row is given its key and two string resource ids. There are ten
                // rows, in the order added.
                settings.addMetadataRow(section, changeListener, "slideshowMetaTitle",
                    2131953402, 2131953403);
                settings.addMetadataRow(section, changeListener, "slideshowMetaDescription",
                    2131953387, 2131953388);
                settings.addMetadataRow(section, changeListener, "slideshowMetaLocation",
                    2131953389, 2131953390);
                settings.addMetadataRow(section, changeListener, "slideshowMetaTags",
                    2131953398, 2131953399);
                settings.addMetadataRow(section, changeListener, "slideshowMetaCamera",
                    2131953381, 2131953382);
                settings.addMetadataRow(section, changeListener, "slideshowMetaLens",
                    2131953394, 2131953395);
                settings.addMetadataRow(section, changeListener, "slideshowMetaISOCombined",
                    2131953392, 2131953393);
                settings.addMetadataRow(section, changeListener, "slideshowMetaDateTaken",
                    2131953385, 2131953386);
                settings.addMetadataRow(section, changeListener, "slideshowMetaTimeTaken",
                    2131953400, 2131953401);
                settings.addMetadataRow(section, changeListener, "slideshowMetaCopyright",
                    2131953383, 2131953384);

                return unit;
            }
            default: {
                final LinearLayout section = (LinearLayout) root;
                boolean isAmazonBuild = WebLinkHelper.isAmazonBuild;
                IapManager iapManager = IapManager2.helper;
                String mapLabel;
                boolean businessEntitlement = IapManager.hasBusinessEntitlement(settings);
                int mapLabelId = 2131953396;
                // The same entitlement test as the custom text row chooses the map switch label.
                if (businessEntitlement || IapManager.isLimitedBusiness(settings)) {
                    mapLabel = settings.getString(mapLabelId);
                } else {
                    mapLabel = settings.getString(2131953397);
                }
                boolean mapDefault = false;
                settings.addSwitchRow(section, changeListener, "slideshowMap", mapLabel, null, mapDefault);

                int zoomLabelId = 2131953339;
                String zoomLabel = settings.getString(zoomLabelId);
                String zoomDefault = "0";
                int zoomArrayId = R.array.MapZoomArray;
                int zoomValuesId = R.array.MapZoomValues;
                // The zoom choice is passed "0" together with MapZoomArray and MapZoomValues.
                settings.addChoiceRow(section, changeListener, "slideshowMapZoom", zoomLabel, zoomDefault, zoomArrayId, zoomValuesId);

                return unit;
            }
        }
    }
}
