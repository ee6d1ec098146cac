package com.elvinex.carrier.services

import android.app.Service
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.os.IBinder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import com.elvinex.carrier.databinding.FloatingWidgetBinding
import com.elvinex.carrier.ui.activities.splash.ActivitySplash

/**
 * Shows the trip's floating widget over other apps while the app is away (its starters check the
 * overlay permission first); a tap brings the app back as one new task (its older activities end) and
 * closes the widget.
 */
class FloatingWidgetService : Service() {
    private var binding: FloatingWidgetBinding? = null

    override fun onCreate() {
        super.onCreate()
        val widget = FloatingWidgetBinding.inflate(LayoutInflater.from(this))
        widget.flFloatingWidget.setOnClickListener {
            startActivity(Intent(this, ActivitySplash::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            stopSelf()
        }
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            else @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        ).apply { gravity = Gravity.TOP or Gravity.START }
        getSystemService(WindowManager::class.java).addView(widget.root, params)
        binding = widget
    }

    override fun onDestroy() {
        binding?.let { getSystemService(WindowManager::class.java).removeView(it.root) }
        binding = null
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
