/*
 * Application.onCreate runs once per process, before any activity, service or receiver is created,
 * so Koin is configured before any of them resolves a dependency.
 */
package com.obrelin.solutionapp.voice.keyboard

import android.app.Application
import com.obrelin.solutionapp.voice.keyboard.di.AppModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

/**
 * Starts Koin with the Android context and the app's module, so that view models and the
 * repository can be resolved.
 */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@App)
            modules(AppModule.INSTANCE.getModule())
        }
    }
}
