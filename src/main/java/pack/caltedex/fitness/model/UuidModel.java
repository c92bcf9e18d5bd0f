/*
 * Describes a Bluetooth sensor profile as a device key, a service UUID string, a characteristic
 * UUID string, a display name and an icon resource id, with static factories for each supported
 * device kind. Most factories take their display names from string resources through the
 * application context. The CASCADE and CB300 factories use fixed names.
 */
package pack.caltedex.fitness.model;

import pack.caltedex.fitness.MyApplication;

public class UuidModel {

  /**
   * Relies on MyApplication.appContext being set before any factory that calls it runs; otherwise
   * it throws a NullPointerException.
   */
  public static String getString(int resId) {
    return MyApplication.appContext.getString(resId);
  }

  public String deviceKey;
  public String service;
  public String characteristic;
  public String name;
  public int icon;

  /**
   * Each factory returns a new instance, so callers may change its public fields without affecting
   * other instances.
   */
  public UuidModel(String deviceKey, String service, String characteristic, String name, int icon) {
    this.deviceKey = deviceKey;
    this.service = service;
    this.characteristic = characteristic;
    this.name = name;
    this.icon = icon;
  }

  /**
   * Shares its service string, characteristic string and icon with getSpinBikeModel, so code
   * telling these two apart must use deviceKey or name.
   */
  public static UuidModel getCascadeBTM() {
    return new UuidModel("CASCADE", "00001826-0000-1000-8000-00805f9b34fb", "00002ad2-0000-1000-8000-00805f9b34fb", "CASCADE (BTM)", 2131755178);
  }

  public static UuidModel getCb300Model() {
    return new UuidModel("CB300", "0000ff0b-0000-1000-8000-00805f9b34fb", "0000ff0c-0000-1000-8000-00805f9b34fb", "HUD CB300", 2131755178);
  }

  /**
   * getCscModel0 and getCscModel1 share service, characteristic and icon and differ only in key
   * and name resource.
   */
  public static UuidModel getCscModel0() {
    return new UuidModel("CSC_0", "00001816-0000-1000-8000-00805f9b34fb", "00002a5b-0000-1000-8000-00805f9b34fb", getString(2131757758), 2131755228);
  }

  public static UuidModel getCscModel1() {
    return new UuidModel("CSC_1", "00001816-0000-1000-8000-00805f9b34fb", "00002a5b-0000-1000-8000-00805f9b34fb", getString(2131757735), 2131755228);
  }

  public static UuidModel getHrModel() {
    return new UuidModel("HR", "0000180d-0000-1000-8000-00805f9b34fb", "00002a37-0000-1000-8000-00805f9b34fb", getString(2131757744), 2131755197);
  }

  public static UuidModel getRowerModel() {
    return new UuidModel("ROWER", "00001826-0000-1000-8000-00805f9b34fb", "00002ad1-0000-1000-8000-00805f9b34fb", getString(2131757754), 2131755182);
  }

  public static UuidModel getRscModel() {
    return new UuidModel("RSC", "00001814-0000-1000-8000-00805f9b34fb", "00002a53-0000-1000-8000-00805f9b34fb", getString(2131757757), 2131755228);
  }

  public static UuidModel getSpinBikeModel() {
    return new UuidModel("SPIN_BIKE", "00001826-0000-1000-8000-00805f9b34fb", "00002ad2-0000-1000-8000-00805f9b34fb", getString(2131757759), 2131755178);
  }

  public static UuidModel getTreadmillModel() {
    return new UuidModel("TREADMILL", "00001826-0000-1000-8000-00805f9b34fb", "00002acd-0000-1000-8000-00805f9b34fb", getString(2131757761), 2131755104);
  }

  public static UuidModel getWTModel() {
    return new UuidModel("WTSensor", "6e40fd12-b5a3-f393-e0a9-e50e24dcca9e", "6e400006-b5a3-f393-e0a9-e50e24dcca9e", getString(2131757765), 2131755180);
  }

  public String getCharacteristic() {
    return characteristic;
  }

  public String getDeviceKey() {
    return deviceKey;
  }

  public int getIcon() {
    return icon;
  }

  public String getName() {
    return name;
  }

  public String getService() {
    return service;
  }
}
