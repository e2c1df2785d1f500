package com.solvolix.tv

import android.app.Application
import android.net.ConnectivityManager
import app.di.AppContainer

class App : Application() {
    lateinit var container: AppContainer
        private set

    override fun onCreate() {
        super.onCreate()
        container = AppContainer(this)
        // A network change reconnects a running VPN session.
        container.notifier.register(getSystemService(ConnectivityManager::class.java)!!)
    }
}
