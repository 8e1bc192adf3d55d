/*
 * Keeps the application as a process-wide context, then runs mainProcessOnCreate only when the
 * process name equals the package name, and onOtherProcessCreate otherwise.
 */
package base

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process

open class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        context = this
        if (packageName == processName()) {
            mainProcessOnCreate()
        } else {
            onOtherProcessCreate()
        }
    }

    open fun mainProcessOnCreate() {
    }

    open fun onOtherProcessCreate() {
    }

    /**
     * From Android P the name comes directly; before that it is the running process whose pid
     * matches this one, or null if none matches, which counts as another process.
     */
    private fun processName(): String? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return getProcessName()
        }
        val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return manager.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
    }

    companion object {
        lateinit var context: Context
            private set
    }
}
