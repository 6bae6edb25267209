/*
 * Wraps android.util.Log in static v, d, i and e methods that log only when BuildConfig.DEBUG is
 * true, and offers instance methods, reached through a lazily built singleton, for file logging
 * and for sending a log file. File writes go through LogManager: saveLog queues a FileLoader
 * AsyncTask and starts it if it is the still-pending queue head, and each loader's onPostExecute
 * removes itself and starts the next, so queued writes run one after another. FileLoader appends
 * to mediahub.txt in the app's files directory, and sendLogs attaches that same file to an email
 * chooser.
 */
package com.ef.mediahub;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class Log {
    /**
     * TURNED_ON gates every static v, d, i and e call; with DEBUG false in the release
     * BuildConfig, those calls return without logging.
     */
    private final static boolean TURNED_ON = BuildConfig.DEBUG; //включение логов
    /**
     * The four-argument toFile builds its text only when this flag and TURNED_ON are both true;
     * both follow the same DEBUG flag.
     */
    private final static boolean LOG_ON_SDCARD = BuildConfig.DEBUG; //лог на sdcard не сохраняется

    /**
     * Must stay volatile so the double-checked locking in getInstance never hands out a partly
     * built Log.
     */
    private static volatile Log instance;
    /**
     * One LogManager per Log, and Log is a singleton, so its task queue is shared by every caller.
     */
    private final LogManager logManager = new LogManager();

    private Log() {
    }

    /**
     * Copying the volatile field into a local means the common, already-built path reads it once;
     * the second check inside the lock stops two threads that both saw null from each building a
     * Log.
     */
    public static Log getInstance() {
        Log localInstance = instance;
        if (localInstance == null) {
            synchronized (Log.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new Log();
                }
            }
        }
        return localInstance;
    }


    /**
     * local messages
     **/
    //Verbose
    @SuppressWarnings("ConstantConditions")
    public static void v(@SuppressWarnings("unused") String Tag, @SuppressWarnings("unused") String msg) {
        if (TURNED_ON) {
            // A null message becomes the text "null" here and in each overload below, so the
            // platform logger always receives a non-null string.
            android.util.Log.v(Tag, msg != null ? msg : "null");
        }
    }

    @SuppressWarnings({"ConstantConditions", "unused"})
    public static void v(String Tag, String msg, Throwable throwable) {
        if (TURNED_ON) {
            android.util.Log.v(Tag, msg != null ? msg : "null", throwable);
        }
    }

    //Debug
    @SuppressWarnings({"ConstantConditions", "unused"})
    public static void d(String Tag, String msg) {
        if (TURNED_ON) {
            android.util.Log.d(Tag, msg != null ? msg : "null");
        }
    }

    @SuppressWarnings({"ConstantConditions", "unused"})
    public static void d(String Tag, String msg, Throwable throwable) {
        if (TURNED_ON) {
            android.util.Log.d(Tag, msg != null ? msg : "null", throwable);
        }
    }

    //Info
    @SuppressWarnings({"ConstantConditions", "unused"})
    public static void i(String Tag, String msg) {
        if (TURNED_ON) {
            android.util.Log.i(Tag, msg != null ? msg : "null");
        }
    }

    @SuppressWarnings({"ConstantConditions", "unused"})
    public static void i(String Tag, String msg, Throwable throwable) {
        if (TURNED_ON) {
            android.util.Log.i(Tag, msg != null ? msg : "null", throwable);
        }
    }

    /* Error */
    @SuppressWarnings({"ConstantConditions", "unused"})
    public static void e(String Tag, String msg) {
        if (TURNED_ON) {
            android.util.Log.e(Tag, msg != null ? msg : "null");
        }
    }

    @SuppressWarnings({"ConstantConditions", "unused"})
    public static void e(String Tag, String msg, Throwable throwable) {
        if (TURNED_ON) {
            android.util.Log.e(Tag, msg != null ? msg : "null", throwable);
        }
    }

    @SuppressWarnings({"ConstantConditions", "unused"})
    public void toFile(@SuppressWarnings("unused") Context context, @SuppressWarnings("unused") String Tag, @SuppressWarnings("unused") String message) {
        // writing logs to file is disabled
    }

    @SuppressWarnings({"ConstantConditions", "unused"})
    public void toFile(@SuppressWarnings("unused") Context context, @SuppressWarnings("unused") String Tag, @SuppressWarnings("unused") String message, @SuppressWarnings("unused") Throwable throwable) {
        if (TURNED_ON && LOG_ON_SDCARD) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            if (throwable != null) {
                throwable.printStackTrace(pw);
            }
            // With no throwable the writer stays empty, so message "x" becomes "x" plus a line
            // separator; with a null message only the stack trace text is kept.
            String m;
            if (message == null) {
                m = sw.toString();
            } else {
                m = message + System.lineSeparator() + sw.toString();
            }
            toFile(context, Tag, m);
        }
    }

    public void sendLogs(Context context) {
        logManager.sendLogs(context);
    }

    private class LogManager {
        private final BlockingQueue<FileLoader> tasks = new LinkedBlockingQueue<>();

        /**
         * Builds a plain-text ACTION_SEND with a fixed recipient and a subject holding the current
         * date, attaches mediahub.txt as the stream, and lets the user pick the sending app.
         */
        public void sendLogs(Context context) {
            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            emailIntent.setType("text/plain");
            String[] emailAddresses = {"logs@mediahub.example"};
            emailIntent.putExtra(Intent.EXTRA_EMAIL, emailAddresses);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Logs for " + new Date(System.currentTimeMillis()));
            // The file is shared as a content URI through the FileProvider authority; FileProvider
            // throws IllegalArgumentException for a file outside the provider's configured paths.
            emailIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.ef.mediahub.fileprovider", new File(context.getFilesDir(), "mediahub.txt")));
            context.startActivity(Intent.createChooser(emailIntent, "Send logs to developer via email"));
        }

        /**
         * An AsyncTask can be executed only once, so the head is started only while still PENDING;
         * if it is already running, the new loader waits for onLoadComplete.
         */
        public synchronized void saveLog(Context context, String message) {
            FileLoader loader = new FileLoader(context, message);
            tasks.add(loader);
            FileLoader current = tasks.peek();
            if (current != null &&
                    current.getStatus() == AsyncTask.Status.PENDING) {
                startNewTask(current);
            }
        }

        /**
         * Called from the finished loader's onPostExecute; that loader is still the head, so take
         * returns at once, and peek then starts the next loader or nothing when the queue is
         * empty.
         */
        public void onLoadComplete() {
            try {
                tasks.take();
                startNewTask(tasks.peek());
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        private void startNewTask(FileLoader fileLoader) {
            if (fileLoader != null) {
                fileLoader.execute();
            }
        }
    }

    /**
     * Appends one message off the main thread, then hands control back to LogManager, which keeps
     * writes in queue order.
     */
    private class FileLoader extends AsyncTask<Void, Void, Void> {
        private Context context;
        private String message;

        public FileLoader(Context context, String message) {
            this.context = context;
            this.message = message;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Without a context there is no files directory, so the task ends at once;
            // onPostExecute still runs and advances the queue.
            if (context == null) return null;
            try {
                File baseDir = context.getFilesDir();
                // mkdirs returns false for a directory that already exists, so isDirectory lets
                // that case continue.
                if (baseDir != null && (baseDir.mkdirs() || baseDir.isDirectory())) {
                    File currentFile = new File(baseDir, "mediahub.txt");
                    if (!currentFile.exists()) {
                        @SuppressWarnings("unused")
                        boolean created = currentFile.createNewFile();
                    }
                    // Once the file reaches the size limit it is deleted and recreated empty
                    // before this append, so older lines are dropped.
                    if (needToCreateNewFile(currentFile)) {
                        @SuppressWarnings("unused")
                        boolean deleted = currentFile.delete();
                        @SuppressWarnings("unused")
                        boolean created = currentFile.createNewFile();
                    }
                    //noinspection CharsetObjectCanBeUsed
                    PrintWriter printWriter = new PrintWriter(new OutputStreamWriter(new FileOutputStream(currentFile, true), "UTF-8"));
                    // The stream was opened in append mode with UTF-8; a null message writes an
                    // empty line, and close flushes the buffered text.
                    printWriter.println(message != null ? message : "");
                    printWriter.close();
                }
            } catch (IOException e) {
                // An I/O failure is only printed; the task still returns normally, so
                // onPostExecute advances the queue.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            logManager.onLoadComplete();
        }

        private boolean needToCreateNewFile(File file) {
            final int K = 1024;
            // 10 * 1024 * 1024 = 10,485,760 bytes; a file of exactly that length already counts as
            // full.
            return file.length() >= 10 * K * K;
        }
    }

}
