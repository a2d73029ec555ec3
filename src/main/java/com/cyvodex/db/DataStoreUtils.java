/*
 * Wraps a Jetpack Preferences DataStore, through its RxJava2 API, in a lazily created singleton
 * that stores small typed key/value pairs. getPreferences must be called first, because it builds
 * the shared static store that every other method dereferences. Writes choose a typed key from the
 * runtime class of the value and update the store asynchronously. Reads block the calling thread
 * until the data stream first emits, and return a type-specific default when the key is absent.
 */
package com.cyvodex.db;

import android.content.Context;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;
import androidx.datastore.preferences.rxjava2.RxPreferenceDataStoreBuilder;
import androidx.datastore.rxjava2.RxDataStore;

import io.reactivex.Flowable;
import io.reactivex.Single;

/**
 * 信息存储工具类
 * 采用 Android 提供的 DataStore 与 SharedPreferences 类似
 * 作用：用于存储一些轻量级的数据
 */
public class DataStoreUtils {

    //单例
    private static DataStoreUtils instance;
    /**
     * Static and built only once, so every call shares the first store created; it stays null
     * until getPreferences runs.
     */
    private static RxDataStore<Preferences> dataStore;

    private String dataFileName = "";
    private String filePath;

    //获取 DataStoreUtils 对象
    public static DataStoreUtils getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads from both creating one.
        if (instance == null) {
            synchronized (DataStoreUtils.class) {
                if (instance == null) {
                    instance = new DataStoreUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化 DataStoreUtils 对象
     * @param context context
     * @param fileName 文件名称
     */
    public void getPreferences(Context context, String fileName){
        this.dataFileName = fileName;
        filePath = context.getFilesDir().getAbsolutePath() + "/datastore/";
        // The store is built only on the first call. Later calls overwrite dataFileName and
        // filePath, but reads and writes still go to the file named in the first call.
        if (dataStore==null){
            dataStore = new RxPreferenceDataStoreBuilder(context, fileName).build();
        }
    }

    /**
     * 删除数据文件中的所有数据
     */
    public void clearAll(){
        // The update runs asynchronously and its returned Single is not awaited, so the old data
        // may still be readable right after this method returns.
        dataStore.updateDataAsync(currentData -> {
            MutablePreferences mutablePreferences = currentData.toMutablePreferences();
            mutablePreferences.clear();
            return Single.just(mutablePreferences);
        });
    }

    /**
     * 写入 key/value 信息
     * @param strKey key 信息
     * @param value value 信息
     */
    public void writeValue(String strKey, Object value){
        //根据类型写入对应的值
        if (Integer.class.equals(value.getClass())){
            // Each branch matches the exact runtime class, so an int autoboxed to Integer lands
            // here but a Short does not. Every branch runs the same copy, set and return update,
            // using a key of the matching type.
            Preferences.Key<Integer> key = PreferencesKeys.intKey(strKey);
            // As in clearAll, the write is queued and not awaited, so a read made right after it
            // may still see the previous value.
            dataStore.updateDataAsync(currentData -> {
                MutablePreferences mutablePreferences = currentData.toMutablePreferences();
                mutablePreferences.set(key, (Integer) value);
                return Single.just(mutablePreferences);
            });

        }else if (String.class.equals(value.getClass())){
            Preferences.Key<String> key = PreferencesKeys.stringKey(strKey);
            dataStore.updateDataAsync(currentData -> {
                MutablePreferences mutablePreferences = currentData.toMutablePreferences();
                mutablePreferences.set(key, (String) value);
                return Single.just(mutablePreferences);
            });

        }else if (Boolean.class.equals(value.getClass())){
            Preferences.Key<Boolean> key = PreferencesKeys.booleanKey(strKey);
            dataStore.updateDataAsync(currentData -> {
                MutablePreferences mutablePreferences = currentData.toMutablePreferences();
                mutablePreferences.set(key, (Boolean) value);
                return Single.just(mutablePreferences);
            });

        }else if (Double.class.equals(value.getClass())){
            Preferences.Key<Double> key = PreferencesKeys.doubleKey(strKey);
            dataStore.updateDataAsync(currentData -> {
                MutablePreferences mutablePreferences = currentData.toMutablePreferences();
                mutablePreferences.set(key, (Double) value);
                return Single.just(mutablePreferences);
            });

        }else if (Float.class.equals(value.getClass())){
            Preferences.Key<Float> key = PreferencesKeys.floatKey(strKey);
            dataStore.updateDataAsync(currentData -> {
                MutablePreferences mutablePreferences = currentData.toMutablePreferences();
                mutablePreferences.set(key, (Float) value);
                return Single.just(mutablePreferences);
            });

        }else if (Long.class.equals(value.getClass())){
            Preferences.Key<Long> key = PreferencesKeys.longKey(strKey);
            dataStore.updateDataAsync(currentData -> {
                MutablePreferences mutablePreferences = currentData.toMutablePreferences();
                mutablePreferences.set(key, (Long) value);
                return Single.just(mutablePreferences);
            });

        }else {
            // Any other class, such as Short or a collection, ends here. A null value fails
            // earlier, with a NullPointerException at the first getClass call.
            throw new IllegalStateException("Unexpected value: " + value);
        }
    }

    /**
     * 读取 key 对应的 value 值, 转换为 String 类型
     * @param strKey key 值
     * @return 字符串 value 值
     */
    public String readValueBackStr(String strKey){
        // blockingFirst blocks the caller until DataStore emits the current preferences, so the
        // first read also waits for the file to load. A missing key gives an empty string, not
        // null.
        Preferences.Key<String> key = PreferencesKeys.stringKey(strKey);
        Flowable<String> result = dataStore.data().map(preferences -> {
            if (preferences.contains(key)){
                return preferences.get(key);
            }
            return "";
        });

        return result.blockingFirst();
    }

    /**
     * 读取 key 对应的 value 值，转换为 Integer 类型
     * @param strKey key 值
     * @return Integer value 值
     */
    public Integer readValueBackInteger(String strKey){
        // A missing key returns 0, so the caller cannot tell a stored 0 from an absent key.
        Preferences.Key<Integer> key =  PreferencesKeys.intKey(strKey);
        Flowable<Integer> result = dataStore.data().map(preferences -> {
            if (preferences.contains(key)){
                return preferences.get(key);
            }
            return 0;
        });

        return result.blockingFirst();
    }

    /**
     * 读取 key 对应的 value 值, 转换为 Boolean 类型
     * @param strKey key 值
     * @return 布尔 value 值
     */
    public Boolean readValueBackBoolean(String strKey){
        // A missing key returns false, which looks the same as a stored false.
        Preferences.Key<Boolean> key =  PreferencesKeys.booleanKey(strKey);
        Flowable<Boolean> result = dataStore.data().map(preferences -> {
            if (preferences.contains(key)){
                return preferences.get(key);
            }
            return false;
        });

        return result.blockingFirst();
    }

    /**
     * 读取 key 对应的 value 值, 转换为 Float 类型
     * @param strKey key 值
     * @return Float 类型 value 值
     */
    public Float readValueBackFloat(String strKey){
        // A missing key returns 0F.
        Preferences.Key<Float> key =  PreferencesKeys.floatKey(strKey);
        Flowable<Float> result = dataStore.data().map(preferences -> {
            if (preferences.contains(key)){
                return preferences.get(key);
            }
            return 0F;
        });

        return result.blockingFirst();
    }

    /**
     * 读取 key 对应的 value 值, 转换为 Double 类型
     * @param strKey key 值
     * @return Double 类型 value 值
     */
    public Double readValueBackDouble(String strKey){
        // A missing key returns 0.0.
        Preferences.Key<Double> key =  PreferencesKeys.doubleKey(strKey);
        Flowable<Double> result = dataStore.data().map(preferences -> {
            if (preferences.contains(key)){
                return preferences.get(key);
            }
            return 0.0;
        });

        return result.blockingFirst();
    }

    /**
     * 读取 key 对应的 value 值, 转换为 Long 类型
     * @param strKey key 值
     * @return Long 类型 value 值
     */
    public Long readValueBackLong(String strKey){
        // A missing key returns 0L.
        Preferences.Key<Long> key =  PreferencesKeys.longKey(strKey);
        Flowable<Long> result = dataStore.data().map(preferences -> {
            if (preferences.contains(key)){
                return preferences.get(key);
            }
            return 0L;
        });

        return result.blockingFirst();
    }

}
