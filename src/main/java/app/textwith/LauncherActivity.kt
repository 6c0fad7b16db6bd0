/*
 * Shows the launcher screen with a fixed version text in the subtitle. It then runs
 * LauncherStartupCoroutine on the IO dispatcher inside lifecycleScope, so the work is cancelled if
 * this activity is destroyed first.
 */
package app.textwith

import app.ads.LauncherStartupCoroutine

import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LauncherActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.launcher_activity)
        val subtitle = findViewById<TextView>(R.id.subtitle)
        subtitle.text = "3.0.1"
        lifecycleScope.launch(Dispatchers.IO) { LauncherStartupCoroutine(this@LauncherActivity).run() }
    }
}
