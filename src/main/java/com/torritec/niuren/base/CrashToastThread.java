package com.torritec.niuren.base;

import android.os.Looper;
import android.widget.Toast;

class CrashToastThread extends Thread {

    final CrashHandler crashHandler;

    CrashToastThread(CrashHandler crashHandler) {
        this.crashHandler = crashHandler;
    }

        public void run() {
            // Toast needs a looper on its thread. This separate thread has its own, so the toast
            // can show even if the crashing thread is the main one.
            Looper.prepare();
            Toast.makeText(crashHandler.context, "很抱歉，程序出现异常，即将退出。", Toast.LENGTH_LONG)
                    .show();
            // Keeps this thread alive so the toast can be shown until the process is killed.
            Looper.loop();
        }
    }
