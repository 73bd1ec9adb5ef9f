/*
 * Writes a crash log when an uncaught exception reaches this handler, then hands control to
 * SleepOrExitTask on the main thread. From Android 10 it inserts a Downloads entry through
 * MediaStore and tries to turn that entry's URI into a File by path prefixes, the file scheme,
 * document providers or a content query. If none gives a file, it copies the entry into the cache
 * and keeps the URI in entry. Before Android 10 it builds the Download/SampleKit/Crash path under
 * the storage root. A header and the full stack trace are then appended to the file, and copied
 * back into entry when it is set.
 */
package app.crash;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ThrowableUtils;
import com.blankj.utilcode.util.Utils;
import com.selviro.melody.ota.base.AndroidApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.callback.FileQuery;
import app.shared.SleepOrExitTask;

/**
 * Has no fields: each call works only with locals and the static application instance.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    @Override
    public final void uncaughtException(Thread t, Throwable e) {
        AndroidApplication app = AndroidApplication.instance;
        File file = null;
        // The Downloads entry that file is only a cache copy of; the log is copied back into it.
        Uri entry = null;
        // The full trace goes to logcat first, so it is seen even when no log file can be made
        // below.
        Log.e("restartHandler", "错误日志：" + ThrowableUtils.getFullStackTrace(e));
        // 创建 Crash Log
        String timestamp = new SimpleDateFormat("yyyy_MM_dd-HH_mm_ss").format(new Date());
        String fileName = timestamp.concat(".txt");
        // From Android 10 the file is created as a MediaStore Downloads row in
        // Download/SampleKit/Crash/ rather than by path; a null result from insert skips all
        // resolution and leaves file null, so nothing is written.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + "/SampleKit/Crash/");
            ContentResolver contentResolver = AndroidApplication.instance.getContentResolver();
            Uri uri = contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues);
            if (null != uri) {
                Log.d("UriUtils", uri.toString());

                String type = null;
                String auth = uri.getAuthority();// 内容授权
                String scheme = uri.getScheme();// 内容方案
                String path;

                // First attempt: map known path prefixes onto directories. For /external/ or
                // /external_path/ the prefix is replaced by / under the external storage root, so
                // /external/x/7 becomes <root>/x/7, and the result is accepted only if that file
                // exists.
                if ((path = uri.getPath()) != null) {
                    String[] keys = {"/external/", "/external_path/"};
                    for (String key : keys) {
                        if (path.startsWith(key)) {
                            file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + path.replace(key, "/"));
                            if (file.exists()) {
                                Log.d("UriUtils", uri.toString() + " -> " + key);
                                type = key;
                                break;
                            }
                        }
                    }
                    // When no external prefix gave an existing file, the app-private prefixes are
                    // tried the same way; a result that does not exist, or a leftover from the
                    // loop above, is cleared together with path so the scheme checks below run.
                    if (type == null) {
                        if (path.startsWith("/files_path/")) {
                            type = "/files_path/";
                            file = new File(Utils.getApp().getFilesDir().getAbsolutePath() + path.replace("/files_path/", "/"));
                        } else if (path.startsWith("/cache_path/")) {
                            type = "/cache_path/";
                            file = new File(Utils.getApp().getCacheDir().getAbsolutePath() + path.replace("/cache_path/", "/"));
                        } else if (path.startsWith("/external_files_path/")) {
                            type = "/external_files_path/";
                            file = new File(Utils.getApp().getExternalFilesDir(null).getAbsolutePath() + path.replace("/external_files_path/", "/"));
                        } else if (path.startsWith("/external_cache_path/")) {
                            type = "/external_cache_path/";
                            file = new File(Utils.getApp().getExternalCacheDir().getAbsolutePath() + path.replace("/external_cache_path/", "/"));
                        }
                        if (file != null && file.exists()) {
                            Log.d("UriUtils", uri.toString() + " -> " + path);
                            type = path;
                        }
                        // 路径无法解析，改用下面的方式
                        else {
                            path = null;
                            file = null;
                        }
                    }
                }

                // A non-null path here means a file was already found; every other branch tries
                // another way and may leave file null.
                if (path != null) {
                    // 已从路径解析出文件
                }
                // "文件"协议
                else if ("file".equals(scheme)) {
                    if ((path = uri.getPath()) != null) {
                        file = new File(path);
                    } else {
                        Log.d("UriUtils", uri.toString() + " parse failed. -> 0");
                    }
                }
                // 是否为文献uri
                else if (DocumentsContract.isDocumentUri(Utils.getApp(), uri)) {
                    // ExternalStorageProvider
                    if ("com.android.externalstorage.documents".equals(auth)) {
                        // An id like primary:Download/a.txt names the primary volume and a path
                        // inside it, giving <root>/Download/a.txt; any other prefix is taken as a
                        // volume UUID.
                        final String docId = DocumentsContract.getDocumentId(uri);
                        final String[] split = docId.split(":");
                        final String _type = split[0];

                        if ("primary".equalsIgnoreCase(_type)) {
                            file = new File(Environment.getExternalStorageDirectory() + "/" + split[1]);
                        } else {
                            // Other volumes are looked up through StorageManager's hidden volume
                            // list by reflection. Volumes that are not mounted, and the emulated
                            // primary volume, are skipped, and the first whose UUID equals the id
                            // prefix supplies the base path. Any reflection failure is caught and
                            // logged, and file is left as it was.
                            StorageManager mStorageManager = (StorageManager) Utils.getApp().getSystemService(Context.STORAGE_SERVICE);

                            boolean success = false;
                            try {
                                Class<?> storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");
                                Method getVolumeList = mStorageManager.getClass().getMethod("getVolumeList");
                                Method getUuid = storageVolumeClazz.getMethod("getUuid");
                                Method getState = storageVolumeClazz.getMethod("getState");
                                Method getPath = storageVolumeClazz.getMethod("getPath");
                                Method isPrimary = storageVolumeClazz.getMethod("isPrimary");
                                Method isEmulated = storageVolumeClazz.getMethod("isEmulated");

                                Object result = getVolumeList.invoke(mStorageManager);

                                final int length = Array.getLength(result);
                                for (int i = 0; i < length; i++) {
                                    Object storageVolumeElement = Array.get(result, i);

                                    String state = (String) getState.invoke(storageVolumeElement);
                                    if (!Environment.MEDIA_MOUNTED.equals(state) && !Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
                                        continue;
                                    }
                                    // 过滤主存储
                                    if ((boolean) isPrimary.invoke(storageVolumeElement) &&
                                            (boolean) isEmulated.invoke(storageVolumeElement)) {
                                        continue;
                                    }

                                    String uuid = (String) getUuid.invoke(storageVolumeElement);
                                    if (uuid != null && uuid.equals(_type)) {
                                        Object volumePath = getPath.invoke(storageVolumeElement);
                                        file = new File(volumePath + "/" + split[1]);
                                        success = true;
                                        break;
                                    }
                                }
                            } catch (Exception e2) {
                                Log.d("UriUtils", uri.toString() + " parse failed. " + e2.toString() + " -> 1_0");
                            }

                            if (!success) {
                                Log.d("UriUtils", uri.toString() + " parse failed. -> 1_0");
                            }
                        }
                    }
                    //com.android.providers.downloads.documents内容提供者
                    else if ("com.android.providers.downloads.documents".equals(auth)) {
                        // Download ids come in three forms: raw: followed by a full path, used
                        // directly after its four-letter prefix; msf: followed by a number; or a
                        // bare number. For msf:42, the number 42 is appended to each downloads
                        // base URI in turn until one query returns a file. An id that is not a
                        // number skips the queries.
                        String id = DocumentsContract.getDocumentId(uri);
                        if (TextUtils.isEmpty(id)) {
                            Log.d("UriUtils", uri.toString() + " parse failed(id is null). -> 1_1");
                        } else if (id.startsWith("raw:")) {
                            file = new File(id.substring(4));
                        } else {
                            if (id.startsWith("msf:")) {
                                id = id.split(":")[1];
                            }
                            long uriId = 0;
                            boolean successID = true;
                            try {
                                uriId = Long.parseLong(id);
                            } catch (Exception e2) {
                                successID = false;
                            }

                            if (successID) {
                                String[] keys = {"content://downloads/public_downloads", "content://downloads/all_downloads", "content://downloads/my_downloads"};
                                for (String key : keys) {
                                    Uri contentUri = ContentUris.withAppendedId(Uri.parse(key), uriId);
                                    // A failing query only moves on to the next base URI.
                                    try {
                                        file = FileQuery.queryFile(contentUri, null, null, "1_1");
                                        if (file != null) {
                                            break;
                                        }
                                    } catch (Exception e2) { /* ignored */ }
                                }

                                if (file == null) {
                                    Log.d("UriUtils", uri.toString() + " parse failed. -> 1_1");
                                }
                            }
                        }
                    }
                    // MediaProvider
                    else if ("com.android.providers.media.documents".equals(auth)) {
                        // Media ids look like image:12; the part before the colon picks the
                        // Images, Video or Audio collection, and the number is matched against
                        // _id. Other kinds are only logged.
                        final String docId = DocumentsContract.getDocumentId(uri);
                        final String[] split = docId.split(":");
                        final String _type = split[0];

                        Uri contentUri = null;
                        String selection = "_id=?";
                        if ("image".equals(_type)) {
                            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        } else if ("video".equals(_type)) {
                            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        } else if ("audio".equals(_type)) {
                            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        }

                        if (contentUri != null) {
                            file = FileQuery.queryFile(contentUri, selection, new String[]{split[1]}, "1_2");
                        } else {
                            Log.d("UriUtils", uri.toString() + " parse failed. -> 1_2");
                        }
                    } else if ("content".equals(scheme)) {
                        file = FileQuery.queryFile(uri, null, null, "1_3");
                    } else {
                        Log.d("UriUtils", uri.toString() + " parse failed. -> 1_4");
                    }
                }
                // "内容"协议
                else if ("content".equals(scheme)) {
                    file = FileQuery.queryFile(uri, null, null, "2");
                } else {
                    Log.d("UriUtils", uri.toString() + " parse failed. -> 3");
                }

                // 任意复制uri到缓存内
                if (null == file) {
                    Log.d("UriUtils", "copyUri2Cache() called");
                    InputStream inputStream = null;
                    try {
                        inputStream = Utils.getApp().getContentResolver().openInputStream(uri);
                        file = new File(Utils.getApp().getCacheDir(), System.currentTimeMillis() + "");

                        FileIOUtils.writeFileFromIS(file.getAbsolutePath(), inputStream);
                        entry = uri;
                    } catch (FileNotFoundException e2) {
                        e2.printStackTrace();
                        file = null;
                    } finally {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e3) {
                                e3.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        // 在外部存储根目录的下载目录中创建文件
        else {
            // Before Android 10 the file is made by path, under the shared storage root rather
            // than in app-private storage.
            Context context = AndroidApplication.instance;
            file = null;
            File externalFilesDir = context.getExternalFilesDir(null);
            if (externalFilesDir != null) {
                String absolutePath;
                // Climbs parents until the path no longer contains /Android: from
                // /storage/emulated/0/Android/data/pkg/files it passes .../data/pkg, .../data and
                // .../Android, and stops at /storage/emulated/0.
                do {
                    externalFilesDir = externalFilesDir.getParentFile();
                    absolutePath = externalFilesDir.getAbsolutePath();
                } while (absolutePath.contains("/Android"));
                String filePath = externalFilesDir.getAbsolutePath() + "/" + Environment.DIRECTORY_DOWNLOADS
                        + "/SampleKit/Crash/" + fileName;
                // file stays null unless the createOrExistsFile check on this path passes, and then nothing is
                // written.
                if (FileUtils.createOrExistsFile(FileUtils.getFileByPath(filePath))) {
                    file = FileUtils.getFileByPath(filePath);
                }
            }
        }

        // 保存 Crash Log
        if (file != null) {
            // Whichever branch produced file, a titled header with its own Create Time is appended
            // first and the full stack trace after it. Both writes append, so a file that already
            // exists keeps its earlier contents.
            CrashLogHead head = new CrashLogHead("Crash Log");
            String createTime = new SimpleDateFormat("yyyy_MM_dd-HH_mm_ss").format(new Date());
            head.addFirst("Create Time", createTime);
            FileIOUtils.writeFileFromString(file, head.toString(), true);
            // 写入错误日志
            FileIOUtils.writeFileFromString(file, ThrowableUtils.getFullStackTrace(e), true);
            // From Android 10 the entry's file path is not given, so its content is written here.
            if (entry != null) {
                // Mode w replaces the entry's content with the whole local file, so the Downloads
                // entry ends up holding the same log; failures are only printed.
                try (OutputStream out = app.getContentResolver().openOutputStream(entry, "w")) {
                    out.write(FileIOUtils.readFile2BytesByStream(file));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }

        // 在主线程上执行
        SleepOrExitTask task = new SleepOrExitTask(1);
        Handler handler = ThreadUtils.getMainHandler();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }
}
