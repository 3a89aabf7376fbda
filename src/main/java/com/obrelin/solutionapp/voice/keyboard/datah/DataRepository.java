/*
 * Publishes on/off flags for nine ad placements as LiveData fed from remote config. The
 * constructor starts a fetch-and-activate. When that task completes, the listener reads one config
 * value as a JSON string, parses it with Gson into RemoteAdValues and sets each flag. Screens
 * observe the getters, so every flag holds null until that completion arrives.
 */
package com.obrelin.solutionapp.voice.keyboard.datah;

import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.google.gson.Gson;
import com.obrelin.solutionapp.voice.keyboard.Utilsh.RemoteAdValues;

import lib.prefs.store.shared.AppPreferences;

import timber.log.Timber;

public final class DataRepository {
    /**
     * Each flag starts without a value and gets one only when the fetch completes.
     */
    private final MutableLiveData<Boolean> btnAboutInterstitial;
    private final MutableLiveData<Boolean> btnSettingInterstitial;
    private final MutableLiveData<Boolean> btnTestInterstitial;
    private final MutableLiveData<Boolean> enableKeyboardNative;
    /**
     * Kept so the completion listener can read the value from it.
     */
    private FirebaseRemoteConfig remoteConfig;
    private final MutableLiveData<Boolean> exitAppInterstitial;
    private final MutableLiveData<Boolean> setKeyboardNative;
    private final MutableLiveData<Boolean> splashCloseInterstitial;
    private final MutableLiveData<Boolean> splashScreenNative;
    private final MutableLiveData<Boolean> themesListNative;

    public DataRepository(FirebaseRemoteConfig firebaseRemoteConfig, AppPreferences tinyDB) {
        this.remoteConfig = firebaseRemoteConfig;
        // The fetch starts before the fields below are assigned. The completion listener reaches
        // those fields through the getters, so they must be set before it can run.
        fetchAdSettings();
        this.btnSettingInterstitial = new MutableLiveData<>();
        this.btnAboutInterstitial = new MutableLiveData<>();
        this.btnTestInterstitial = new MutableLiveData<>();
        this.enableKeyboardNative = new MutableLiveData<>();
        this.setKeyboardNative = new MutableLiveData<>();
        this.themesListNative = new MutableLiveData<>();
        this.exitAppInterstitial = new MutableLiveData<>();
        this.splashScreenNative = new MutableLiveData<>();
        this.splashCloseInterstitial = new MutableLiveData<>();
    }

    // Once remote config completes, parses the ad settings JSON and publishes each flag
    private final void fetchAdSettings() {
        // onComplete runs whether the fetch succeeded or failed. Either way it reads the currently
        // active value, which can be a default or an earlier fetched one.
        this.remoteConfig.fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public final void onComplete(Task<Boolean> task) {
                FirebaseRemoteConfigValue adSettings = remoteConfig.getValue("ads_settings_vc_9");
                Timber.d("config data is " + adSettings.asString());
                // Gson maps the JSON keys onto the fields of RemoteAdValues.
                RemoteAdValues values = new Gson().fromJson(adSettings.asString(), RemoteAdValues.class);
                // setValue needs the main thread, and a Task listener added without an executor
                // runs there.
                getEnableKeyboardNative().setValue(values.getEnableKeyboardNative());
                getSetKeyboardNative().setValue(values.getSetKeyboardNative());
                getExitAppInterstitial().setValue(values.getExitAppInterstitial());
                getThemesListNative().setValue(values.getThemesListNative());
                getSplashScreenNative().setValue(values.getSplash_screen_native());
                getSplashCloseInterstitial().setValue(values.getSplash_close_interstitial());
                getBtnSettingInterstitial().setValue(values.getBtnSettingInterstitial());
                getBtnAboutInterstitial().setValue(values.getBtnAboutInterstitial());
                getBtnTestInterstitial().setValue(values.getBtnTestInterstitial());
            }
        });
    }

    /**
     * Getters hand out the same mutable instance the fetch writes to, so observers receive its
     * updates.
     */
    public final MutableLiveData<Boolean> getBtnAboutInterstitial() {
        return this.btnAboutInterstitial;
    }

    public final MutableLiveData<Boolean> getBtnSettingInterstitial() {
        return this.btnSettingInterstitial;
    }

    public final MutableLiveData<Boolean> getBtnTestInterstitial() {
        return this.btnTestInterstitial;
    }

    public final MutableLiveData<Boolean> getEnableKeyboardNative() {
        return this.enableKeyboardNative;
    }

    public final MutableLiveData<Boolean> getExitAppInterstitial() {
        return this.exitAppInterstitial;
    }

    public final MutableLiveData<Boolean> getSetKeyboardNative() {
        return this.setKeyboardNative;
    }

    public final MutableLiveData<Boolean> getSplashCloseInterstitial() {
        return this.splashCloseInterstitial;
    }

    public final MutableLiveData<Boolean> getSplashScreenNative() {
        return this.splashScreenNative;
    }

    public final MutableLiveData<Boolean> getThemesListNative() {
        return this.themesListNative;
    }
}
