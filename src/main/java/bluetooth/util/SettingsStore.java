/*
 * Static wrapper over the default MMKV key-value store. The first-open flag reads true until
 * setNotFirstOpen writes false, the VIP flag defaults to false, and getBoolean and putBoolean read
 * or write any other key with a default of false.
 */
package bluetooth.util;

import com.tencent.mmkv.MMKV;

public class SettingsStore {
    private static MMKV store = MMKV.defaultMMKV();

    public static boolean isFirstOpen() {
        return store.decodeBool("FirstOpen", true);
    }

    public static Boolean isVip() {
        return store.decodeBool("User_Is_Vip", false);
    }

    public static void setVip(Boolean b) {
        store.encode("User_Is_Vip", b);
    }

    public static boolean getBoolean(String key) {
        return store.decodeBool(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        store.encode(key, value);
    }

    public static void setNotFirstOpen() {
        store.encode("FirstOpen", false);
    }
}
