// Stand-in for the shrunk name the app's activities extend: AndroidX's AppCompatActivity itself.
package h

typealias i = androidx.appcompat.app.AppCompatActivity
