/*
 * A snapshot of device, app and push data, gathered once in the constructor and serialized by Gson
 * as the statistics request body, so each instance field name becomes a JSON key. Building one
 * also uses up the first-activation flag in shared preferences, so only the first instance built
 * on fresh app data reports Y. Gson skips the two static constants, and the setters let callers
 * override any gathered value, as StatisticsRequest does for activeMode.
 */
package com.ixriza.news.base.api.statistics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.ixriza.business.framework.base.common.annotation.KeepModel;
import com.ixriza.business.framework.base.device.AdvertisingIdManager;
import com.ixriza.business.framework.base.io.AppUtils;
import com.ixriza.business.framework.base.io.DeviceUtils;
import com.ixriza.business.framework.base.io.NetworkUtils;
import com.ixriza.business.framework.base.io.TextCheckUtils;
import com.ixriza.news.base.common.SystemStats;

@KeepModel
public final class DeviceInfo {
    /**
     * The preferences file that holds the first-activation flag, kept apart from config_domains.
     */
    private static final String CONFIG_SP_NAME = "statistics_config";
    private static final String FIRST_ACTIVATE = "first_activate";

    /**
     * The constructor does not set this field, so it stays null unless setActiveMode is called.
     */
    private String activeMode;

    /**
     * Taken from AdvertisingIdManager's originalId, while adDeviceId holds its adId.
     */
    private String deviceId;
    private String adDeviceId;
    /**
     * Preset here, and the constructor does not reassign it.
     */
    private String platform = "android";
    private String network;
    /**
     * Set to a fixed text in the constructor rather than read from the device.
     */
    private String channel;
    private String mac;
    /**
     * Filled by DeviceUtils.getEmptyString; the constructor makes no telephony call for it.
     */
    private String imei;
    /**
     * Screen sizes are stored as text, so a width of 1080 becomes "1080".
     */
    private String screenWidth;
    private String screenHeight;
    private String deviceModel;
    private String bundleId;
    /**
     * True only when DeviceUtils.isRooted returns the string 1, and false for any other result.
     */
    private boolean isJailbreak;
    private String carrier;
    private String sn;
    private String timezone;
    /**
     * The constructor always sets this to false and makes no location check.
     */
    private boolean isAllowLocation;
    /**
     * A fixed value from the constructor, while deviceLang comes from the device locale.
     */
    private String lang;
    private String deviceLang;
    private String clientVersion;
    private String osVersion;
    /**
     * The constructor sets this to launch.
     */
    private String requestMode;
    /**
     * 1 while charging and 0 otherwise.
     */
    private int batteryState;
    /**
     * Battery level with a percent sign, so 57 becomes 57%.
     */
    private String residualElectricity;
    /**
     * The media volume and its maximum as DeviceUtils reports them.
     */
    private int currentVolume;
    private int totalVolume;
    private String cpu;
    private String basebandVersion;
    private String wifiName;
    /**
     * ramUsage, rom and ram are copied from SystemStats' ready-made texts as they stand when the
     * object is built; nothing is measured here.
     */
    private String ramUsage;
    private String rom;
    private String ram;
    /**
     * Y or N as text rather than a boolean.
     */
    private String isFirstActivate;
    private String pushChannel;
    private String pushToken;
    /**
     * This and the two fields above are copied from the PushInfo given to the constructor.
     */
    private boolean isTurnOn;

    /**
     * pushInfo must not be null, because its three getters are called here, and the context is
     * used for the preference and device queries.
     */
    @SuppressLint("MissingPermission")
    public DeviceInfo(Context context, PushInfo pushInfo) {
        this.deviceId = AdvertisingIdManager.InstanceHolder.getInstance().originalId;
        this.adDeviceId = AdvertisingIdManager.InstanceHolder.getInstance().adId;
        this.network = NetworkUtils.getNetworkType(context);
        this.channel = "hasrdailypro";
        this.mac = DeviceUtils.getWlanMacAddress(context);
        this.imei = DeviceUtils.getEmptyString();
        this.screenWidth = String.valueOf(DeviceUtils.getScreenWidth(context));
        this.screenHeight = String.valueOf(DeviceUtils.getScreenHeight(context));
        this.deviceModel = DeviceUtils.getModel();
        this.bundleId = DeviceUtils.getPackageName(context);
        this.isJailbreak = TextCheckUtils.equalsNullSafe(DeviceUtils.isRooted(), "1");
        this.carrier = DeviceUtils.getSimOperator(context);
        this.sn = DeviceUtils.getSerialNumber();
        this.timezone = DeviceUtils.getTimeZoneName();
        this.isAllowLocation = false;
        this.lang = "ar";
        this.deviceLang = DeviceUtils.getLanguageWithCountry();
        this.clientVersion = AppUtils.getVersionName(context);
        this.osVersion = DeviceUtils.getOsVersion();
        this.requestMode = "launch";
        this.batteryState = DeviceUtils.isCharging(context) ? 1 : 0;
        this.residualElectricity = String.valueOf(DeviceUtils.getBatteryLevel(context)) + "%";
        this.currentVolume = DeviceUtils.getMediaVolume(context);
        this.totalVolume = DeviceUtils.getMediaMaxVolume(context);
        this.cpu = DeviceUtils.getCpuHardware();
        this.basebandVersion = DeviceUtils.getBasebandVersion();
        this.wifiName = DeviceUtils.getWifiSsid(context);
        this.ramUsage = SystemStats.usedPercentText;
        this.rom = SystemStats.totalStorageText;
        this.ram = SystemStats.totalMemoryText;
        SharedPreferences sp = context.getSharedPreferences(CONFIG_SP_NAME, Context.MODE_PRIVATE);
        // Reads true while the key is absent. On the first build, true is read, false is written
        // and the result is Y; later builds read false and get N.
        boolean configParam = sp.getBoolean(FIRST_ACTIVATE, true);
        if (configParam) {
            // apply changes the in-memory value at once, so a second build in the same process
            // already sees false.
            sp.edit().putBoolean(FIRST_ACTIVATE, false).apply();
        }
        this.isFirstActivate = configParam ? "Y" : "N";
        this.pushChannel = pushInfo.getPushChannel();
        this.pushToken = pushInfo.getPushToken();
        this.isTurnOn = pushInfo.isTurnOn();
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAdDeviceId() {
        return adDeviceId;
    }

    public void setAdDeviceId(String adDeviceId) {
        this.adDeviceId = adDeviceId;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(String screenWidth) {
        this.screenWidth = screenWidth;
    }

    public String getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(String screenHeight) {
        this.screenHeight = screenHeight;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getBundleId() {
        return bundleId;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public boolean isJailbreak() {
        return isJailbreak;
    }

    public void setJailbreak(boolean jailbreak) {
        isJailbreak = jailbreak;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public boolean isAllowLocation() {
        return isAllowLocation;
    }

    public void setAllowLocation(boolean allowLocation) {
        isAllowLocation = allowLocation;
    }

    public boolean isTurnOn() {
        return isTurnOn;
    }

    public void setTurnOn(boolean turnOn) {
        isTurnOn = turnOn;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getDeviceLang() {
        return deviceLang;
    }

    public void setDeviceLang(String deviceLang) {
        this.deviceLang = deviceLang;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getActiveMode() {
        return activeMode;
    }

    /**
     * The only way activeMode gets a value, which StatisticsRequest calls before serializing.
     */
    public void setActiveMode(String activeMode) {
        this.activeMode = activeMode;
    }

    public String getRequestMode() {
        return requestMode;
    }

    public void setRequestMode(String requestMode) {
        this.requestMode = requestMode;
    }

    public String getIsFirstActivate() {
        return isFirstActivate;
    }

    public void setIsFirstActivate(String isFirstActivate) {
        this.isFirstActivate = isFirstActivate;
    }

    public int getBatteryState() {
        return batteryState;
    }

    public void setBatteryState(int batteryState) {
        this.batteryState = batteryState;
    }

    public String getResidualElectricity() {
        return residualElectricity;
    }

    public void setResidualElectricity(String residualElectricity) {
        this.residualElectricity = residualElectricity;
    }

    public int getCurrentVolume() {
        return currentVolume;
    }

    public void setCurrentVolume(int currentVolume) {
        this.currentVolume = currentVolume;
    }

    public int getTotalVolume() {
        return totalVolume;
    }

    public void setTotalVolume(int totalVolume) {
        this.totalVolume = totalVolume;
    }

    public String getCpu() {
        return cpu;
    }

    public void setCpu(String cpu) {
        this.cpu = cpu;
    }

    public String getBasebandVersion() {
        return basebandVersion;
    }

    public void setBasebandVersion(String basebandVersion) {
        this.basebandVersion = basebandVersion;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getRom() {
        return rom;
    }

    public void setRom(String rom) {
        this.rom = rom;
    }

    public String getRam() {
        return ram;
    }

    public void setRam(String ram) {
        this.ram = ram;
    }

    public String getRamUsage() {
        return ramUsage;
    }

    public void setRamUsage(String ramUsage) {
        this.ramUsage = ramUsage;
    }

    public String getPushChannel() {
        return pushChannel;
    }

    public void setPushChannel(String pushChannel) {
        this.pushChannel = pushChannel;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    /**
     * Divides by 1024 three times, so 2147483648 bytes gives 2.0.
     */
    private float byteToGB(long size) {
        return 1.0f * size / 1024 / 1024 / 1024;
    }
}
