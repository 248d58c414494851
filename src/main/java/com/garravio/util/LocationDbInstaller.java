/*
 * Copies the bundled raw location database into the app's databases directory as location.db. The
 * copy runs on a new background thread and only when no regular file is at that path yet.
 * installWithCallback starts the thread and returns at once. The callback runs on the worker
 * thread and only after a fresh copy, never when the file already existed. A failed copy deletes
 * the partial file, and its error ends the worker thread instead of reaching the caller.
 * isInstalled and getDatabaseFile let callers check or open the same path.
 */
package com.garravio.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LocationDbInstaller {
    public static LocationDbInstaller INSTANCE = null;

    public static void install(Context context) {
        installWithCallback(context, null);
    }

    public static void installWithCallback(final Context context, final Function0<Unit> callback) {
        Intrinsics.checkParameterIsNotNull(context, "context");

        // Copies the bundled location database out of the raw resources unless it is already there
        final class InstallTask extends Lambda implements Function0 {
            /**
             * super(0) gives the Kotlin lambda an arity of zero, which matches Function0.
             */
            InstallTask() {
                super(0);
            }

            @Override
            public final Object invoke() {
                try {
                    File dbFile = getDatabaseFile(context);
                    // isFile is false for a missing path or a directory. The databases directory
                    // is made first, since createNewFile throws without it.
                    if (!dbFile.isFile()) {
                        // delete removes an empty directory left at the path so that createNewFile
                        // can make the file. When the path is missing, it does nothing.
                        dbFile.delete();
                        dbFile.getParentFile().mkdirs();
                        dbFile.createNewFile();

                        FileOutputStream out = new FileOutputStream(dbFile);
                        boolean outClosed = false;
                        try {
                            // The stream is opened only after the output file exists, so a missing
                            // raw resource still reaches the outer catch, which deletes the empty
                            // file.
                            InputStream in = context.getResources().openRawResource(AppResources.RawIds.location);
                            boolean inClosed = false;
                            try {
                                // Copies in 8192-byte blocks until the input runs out.
                                kotlin.io.ByteStreamsKt.copyTo(in, out, 8192);
                            } catch (Exception e) {
                                // Setting inClosed keeps the finally block from closing the stream
                                // a second time. The close error here is dropped so that the copy
                                // error is the one rethrown.
                                inClosed = true;
                                if (in != null) {
                                    try {
                                        in.close();
                                    } catch (Exception ignored) {
                                    }
                                }
                                throw e;
                            } finally {
                                if (!inClosed && in != null) {
                                    in.close();
                                }
                            }
                        } catch (Exception e) {
                            // The output uses the same pattern. A failed copy removes the partial
                            // file, so isInstalled stays false and the next install copies again.
                            outClosed = true;
                            try {
                                out.close();
                            } catch (Exception ignored) {
                            }
                            dbFile.delete();
                            throw e;
                        } finally {
                            if (!outClosed) {
                                out.close();
                            }
                        }

                        // Runs only after both streams closed without error.
                        if (callback != null) {
                            callback.invoke();
                        }
                    }
                    return Unit.INSTANCE;
                } catch (Throwable t) {
                    // rethrow hides the throwable's checked type, so an IOException leaves invoke
                    // unwrapped and ends the worker thread uncaught.
                    throw this.<RuntimeException>rethrow(t);
                }
            }

            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
        @SuppressWarnings("unchecked")
        Function0<Unit> task = (Function0<Unit>) new InstallTask();
        kotlin.concurrent.ThreadsKt.thread(true, false, null, null, -1, task);
    }

    /**
     * True only when a regular file exists at the path. A failed copy deletes its file, so false
     * means the next install copies again. The result can already be true while a copy is still
     * being written.
     */
    public static boolean isInstalled(Context context) {Intrinsics.checkParameterIsNotNull(context, "context");return getDatabaseFile(context).isFile();}

    public static File getDatabaseFile(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");

        // getDatabasePath only builds the path inside the app's databases directory. It creates
        // neither that directory nor the file.
        File databasePath = context.getDatabasePath("location.db");
        Intrinsics.checkExpressionValueIsNotNull(databasePath, "context.getDatabasePath(\"location.db\")");
        return databasePath;
    }

    private LocationDbInstaller() {
        INSTANCE = this;
    }

    static {
        new LocationDbInstaller();
    }
}
