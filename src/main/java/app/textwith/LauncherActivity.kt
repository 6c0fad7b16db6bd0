package app.textwith

import app.ads.LauncherStartupCoroutine

import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import c5.D_2
import c5.L_2

class LauncherActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.launcher_activity)
        val subtitle = findViewById<TextView>(R.id.subtitle)
        // The subtitle shows this fixed string; it does not follow the package version.
        subtitle.text = "3.0.1"
        D_2.q(lifecycleScope, L_2.b, LauncherStartupCoroutine(this), 2)
    }
}
