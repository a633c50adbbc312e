/*
 * Stores objects for a URL as Java-serialized files in the app's files directory and tracks them
 * in two SharedPreferences files keyed by the URL's digest: one maps it to the file path, the
 * other to the save time in milliseconds. setData writes the file, then the path and time; getData
 * looks up the path, checks the file still exists under the files directory and deserializes it,
 * dropping entries that fail the check. hasCache and isOutOfDate read only the preference entries,
 * so they judge by the recorded path and time rather than the file itself. savePath and getPath
 * use the same path map for callers that write files themselves.
 */
package com.example.trafficmanager3.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.example.trafficmanager3.utils.logs.LogImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CacheManager {

    private static final String APP_CACHE = "cache_manager_file";
    private static final String APP_CACHE_TIME = "cache_manager_file_time";
    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
     */
    private static final long maxTime = 24 * 60 * 60 * 1000;
    private static final String TAG = CacheManager.class.getSimpleName();

    /**
     * Writes into the same key space setData uses, so a later getData for this url reads the file
     * at path, subject to the files-directory check.
     */
    public static void savePath(Context context, String url, String path){
        SharedPreferences sp = context.getSharedPreferences(APP_CACHE, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putString(Utils.getMd5(url), path);
        ed.apply();
    }

    public static String getPath(Context context, String url){
        SharedPreferences sp = context.getSharedPreferences(APP_CACHE, Context.MODE_PRIVATE);
        String path = sp.getString(Utils.getMd5(url), null);
        return path;
    }

    /**
     * Data must be Serializable for ObjectOutputStream; any failure is caught and logged rather
     * than thrown to the caller.
     */
    public static void setData(Context context, String url, Object data){
        File dir = context.getFilesDir();
        if(!dir.exists()){
            boolean made = dir.mkdirs();
            if(!made)  LogImpl.getInstance().e(TAG, "创建缓存路径失败！");
        }
        String name = Utils.getMd5(url);
        // A null digest falls back to the current time as the file name so the write still has a
        // target.
        if(name == null)    name = System.currentTimeMillis()+"";
        File file = new File(dir, name);
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try{
            fos = new FileOutputStream(file);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(data);

            // The path and time are recorded only after writeObject returns, so a failed write
            // leaves any earlier entries for this url unchanged.
            SharedPreferences sp = context.getSharedPreferences(APP_CACHE, Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = sp.edit();
            ed.putString(Utils.getMd5(url), file.getAbsolutePath());
            ed.apply();
            saveTime(context, url);
        }
        catch (Exception e){
            LogImpl.getInstance().e(TAG, "保存缓存失败！" + e.toString());
            e.printStackTrace();
        }
        finally {
            try{
                // The object stream is closed first because it wraps the file stream and flushes
                // into it.
                if(oos!=null)   oos.close();
                if(fos!=null)   fos.close();
            }
            catch (IOException e) {
                LogImpl.getInstance().e(TAG, "关不上了哇？！！");
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when no path is recorded, when the file is gone or lies outside the files
     * directory (that path entry is then removed), or when reading or deserializing fails; the
     * time entry is left as it is in each case.
     */
    public static Object getData(Context context, String url){
        LogImpl.getInstance().d(TAG, "get url:" + url + "from cache");
        Object result = null;
        SharedPreferences sp = context.getSharedPreferences(APP_CACHE, Context.MODE_PRIVATE);
        String path  = sp.getString(Utils.getMd5(url), null);
        if(TextUtils.isEmpty(path)){
            LogImpl.getInstance().d(TAG, "not have data");
        }
        else {
            FileInputStream fis = null;
            ObjectInputStream ois = null;
            try {
                File file = new File(path);
                // Paths are compared in canonical form, so a recorded path containing ".."
                // segments is resolved before the prefix test.
                if(!file.exists() || !isInFilesDir(context, file)){
                    SharedPreferences.Editor ed = sp.edit();
                    ed.remove(Utils.getMd5(url));
                    ed.apply();
                    return result;
                }

                fis = new FileInputStream(file);
                ois = new ObjectInputStream(fis);
                result = ois.readObject();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if(ois!=null)   ois.close();
                    if(fis!=null)   fis.close();
                } catch (IOException e) {
                    LogImpl.getInstance().e(TAG, "关不上了哇？！！");
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Appending the separator stops a sibling such as ".../files2/x" from matching the base
     * ".../files".
     */
    private static boolean isInFilesDir(Context context, File file) throws IOException {
        String base = context.getFilesDir().getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    public interface ResultCallBack{
        void callBack(Object result);
    }

    /**
     * Returns at once; GetDataThread does the lookup and hands the result to callBack.
     */
    public static void getData(Context context, String url, ResultCallBack callBack){
        GetDataThread thread = new GetDataThread(context, url, callBack);
        thread.start();
    }

    /**
     * True whenever a non-empty path is recorded, even if the file has since been deleted; getData
     * removes such entries when it meets them.
     */
    public static boolean hasCache(Context context, String url){
        SharedPreferences sp = context.getSharedPreferences(APP_CACHE, Context.MODE_PRIVATE);
        String path  = sp.getString(Utils.getMd5(url), null);
        if(TextUtils.isEmpty(path)){
            LogImpl.getInstance().d(TAG, "not have data");
            return false;
        }
        return true;
    }

    /**
     * With no recorded time getTime gives 0, so the age equals the current epoch time and the
     * result is true. Math.abs also counts a save time more than a day ahead of now as expired;
     * for example a save 25 hours ago gives 90,000,000 > 86,400,000, so true.
     */
    public static boolean isOutOfDate(Context context, String url){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        Date date = new Date(System.currentTimeMillis());
        LogImpl.getInstance().d(TAG, "当前时间：" + System.currentTimeMillis() +" 时间："+formatter.format(date));
        Date date2 = new Date(getTime(context, url));
        LogImpl.getInstance().d(TAG, "缓存事件："+ getTime(context, url) +" 时间："+formatter.format(date2));
        LogImpl.getInstance().d(TAG, "maxTime："+ maxTime);
        LogImpl.getInstance().d(TAG, (System.currentTimeMillis() - getTime(context, url) > maxTime)+"");
        return Math.abs(System.currentTimeMillis() - getTime(context, url)) > maxTime;
    }

    private static void saveTime(Context context, String url){
        SharedPreferences spTime = context.getSharedPreferences(APP_CACHE_TIME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edTime = spTime.edit();
        edTime.putLong(Utils.getMd5(url), System.currentTimeMillis());
        edTime.apply();
    }

    private static long getTime(Context context, String url){
        SharedPreferences spTime = context.getSharedPreferences(APP_CACHE_TIME, Context.MODE_PRIVATE);
        return  spTime.getLong(Utils.getMd5(url), 0);
    }

    /**
     * Clears both preference maps but deletes no files, so the serialized files remain in the
     * files directory with no entry pointing at them.
     */
    public static void cleanCache(Context context){
        SharedPreferences sp = context.getSharedPreferences(APP_CACHE, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.clear();
        ed.apply();

        SharedPreferences spTime = context.getSharedPreferences(APP_CACHE_TIME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edTime = spTime.edit();
        edTime.clear();
        edTime.apply();
    }

    /**
     * A missing entry yields an empty path, for which exists() is false, so only the preference
     * removal takes effect; the time entry is kept either way.
     */
    public static void removeCache(Context context, String url){
        SharedPreferences sp = context.getSharedPreferences(APP_CACHE, Context.MODE_PRIVATE);
        String path = sp.getString(Utils.getMd5(url), "");
        File file = new File(path);
        if(file.exists())   file.delete();
        SharedPreferences.Editor ed = sp.edit();
        ed.remove(Utils.getMd5(url));
        ed.apply();
    }

    /**
     * Recurses into subdirectories and adds up file lengths; listFiles returns null for an
     * unreadable directory or a non-directory, which then adds 0.
     */
    public static long getTotalSizeOfFilesInDir(final File file) {
        if (file.isFile())
            return file.length();
        final File[] children = file.listFiles();
        long total = 0;
        if (children != null)
            for (final File child : children)
                total += getTotalSizeOfFilesInDir(child);
        return total;
    }

    /**
     * Prefers Android/data/<package> on mounted external storage and otherwise the internal files
     * directory, always returns a path ending in "/", and tries to create the directory when it is
     * absent.
     */
    public static String getWorkingDirectory(Context context){
        String res = null;

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            res = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + context.getPackageName();
        }
        else {
            res = context.getFilesDir().getAbsolutePath() + "/";
        }
        if (!res.endsWith("/")){
            res += "/";
        }
        File f = new File(res);
        if (!f.exists()){
            f.mkdirs();
        }
        return res;
    }
}
