/*
 * Stores and reads bitmaps under a key derived from their URL, either as JPEG blobs in a database
 * table (size 0) or as JPEG files in small, medium and large directories on external storage
 * (sizes 1 to 3). The constructor records the external storage state and creates the three
 * directories when storage is writable. getFileName makes the key shared by both stores,
 * getFilePath turns a size into a file location, and getBitmap and saveBitmap dispatch on size to
 * the table or the files. The file paths are relative until prefixed with the external storage
 * root at use.
 */
package com.baidu.android.benben.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.baidu.android.benben.db.query.SqlQueryBuilder;
import com.baidu.android.benben.log.AppLog;
import com.baidu.android.benben.util.HashUtils;
import com.baidu.xf.shopping.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public final class ImageCache {
    /**
     * Static, so each constructed ImageCache overwrites both flags for every instance; the last
     * one built decides whether file reads run.
     */
    private static boolean sdcardMounted;
    private static boolean storageWritable;
    private Context context;
    private DatabaseRef dbHolder;
    private String largeDir;
    private String mediumDir;
    private String smallDir;
    /**
     * Serves both as the folder under the app's external data directory and as the name of the
     * table used for size 0.
     */
    private String subDir;
    public int imageWidth;

    public ImageCache(Context context, String name, DatabaseRef databaseRef) {
        this.context = context;
        dbHolder = databaseRef;
        this.subDir = name;
        // Paths are relative: name image in package p gives /Android/data/p/image/s/ and so on,
        // later prefixed with the storage root.
        String baseDir = new StringBuilder("/Android/data/").append(context.getPackageName()).append("/").append(this.subDir).toString();
        this.smallDir = new StringBuilder().append(baseDir).append("/s/").toString();
        this.mediumDir = new StringBuilder().append(baseDir).append("/m/").toString();
        this.largeDir = new StringBuilder().append(baseDir).append("/l/").toString();
        String externalStorageState = Environment.getExternalStorageState();
        if (externalStorageState.equals(Environment.MEDIA_MOUNTED)) {
            sdcardMounted = true;
            storageWritable = true;
        } else if (externalStorageState.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
            sdcardMounted = true;
            storageWritable = false;
        } else {
            sdcardMounted = false;
            storageWritable = false;
        }
        // Directories are created only on a read-write mount; with a read-only card files are
        // still read but nothing is created.
        if (sdcardMounted && storageWritable) {
            ensureDir(this.smallDir);
            ensureDir(this.mediumDir);
            ensureDir(this.largeDir);
        }
        this.imageWidth = context.getResources().getDimensionPixelSize(R.dimen.image_width);
    }

    /**
     * Prefixes the relative path with the external storage root and creates the folder with any
     * missing parents when absent.
     */
    private static void ensureDir(String path) {
        String fullPath = new StringBuilder().append(Environment.getExternalStorageDirectory()).append(path).toString();
        File file = new File(fullPath);
        if (!file.exists() && !file.isDirectory()) {
            file.mkdirs();
        }
    }

    /**
     * Builds the key as a hash plus .jpg; because src is decoded back to the raw URL,
     * buildImageUrl(u, any size) and u itself yield the same name.
     */
    public static String getFileName(String url) {
        Uri uri = Uri.parse(url);
        String di = uri.getQueryParameter("di");
        String src = uri.getQueryParameter("src");
        String urlName = new StringBuilder().append(HashUtils.hash(url)).append(".jpg").toString();
        // Signed thumbnail URLs are keyed by their source URL
        return (di == null || src == null) ? urlName : new StringBuilder().append(HashUtils.hash(src)).append(".jpg").toString();
    }

    /**
     * Wraps url in a request to an image-resizing service: size and a seconds timestamp are
     * parameters, di hashes a fixed key with the timestamp and url, and src carries url encoded.
     */
    public static String buildImageUrl(String url, String size) {
        // First ten digits of the current time in milliseconds, i.e. seconds
        String timeStamp = ("" + new Date().getTime()).substring(0, 10);
        return "http://mt1.imagehost.example/timg?waphi&quality=80&size=" + size + "&sec=" + timeStamp + "&di=" + HashUtils.hash("IMAGE_SERVICE_KEY_PLACEHOLDER" + timeStamp + url) + "&src=" + Uri.encode(url);
    }

    /**
     * Sizes 1, 2 and 3 map to the small, medium and large directory; any other size gives an empty
     * string, which getBitmap and hasBitmap test before touching the file.
     */
    private String getFilePath(String url, int size) {
        String fileName = getFileName(url);
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        String path = "";
        switch (size) {
            case 1:
                path = new StringBuilder().append(externalStorageDirectory).append(this.smallDir).append(fileName).toString();
                break;
            case 2:
                path = new StringBuilder().append(externalStorageDirectory).append(this.mediumDir).append(fileName).toString();
                break;
            case 3:
                path = new StringBuilder().append(externalStorageDirectory).append(this.largeDir).append(fileName).toString();
                break;
            default:
                break;
        }
        return path;
    }

    /**
     * Removes only the direct children of the folder; a child directory that still holds files
     * survives because File.delete fails on non-empty directories.
     */
    private static void clearDir(String path) {
        File file = new File(path);
        if (file.exists() && file.isDirectory()) {
            File[] listFiles = file.listFiles();
            if (listFiles != null) {
                for (File child : listFiles) {
                    child.delete();
                }
            } else if (file.isFile()) {
                file.delete();
            }
        }
    }

    /**
     * Size 0 reads the body blob of the row named by the key and decodes it; sizes 1 to 3 decode
     * the file when storage was mounted. The result is null on a miss, an undecodable body, or
     * memory exhaustion while decoding a file.
     */
    public final Bitmap getBitmap(String url, int size) {
        String fileName = getFileName(url);
        Bitmap bitmap = null;
        if (size == 0) {
            Cursor cursor = new SqlQueryBuilder(this.dbHolder.database).from(this.subDir, new String[]{"body"}).where("name = ?", fileName).executeQuery();
            byte[] blob;
            // Only the first matching row is read.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                blob = cursor.getBlob(0);
                bitmap = BitmapFactory.decodeByteArray(blob, 0, blob.length);
            }
            cursor.close();
        } else if (sdcardMounted) {
            String filePath = getFilePath(url, size);
            if (!filePath.equals("")) {
                try {
                    bitmap = BitmapFactory.decodeFile(filePath);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * Empties the three file directories only; rows stored for size 0 stay in the table.
     */
    public final void clearAll() {
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        clearDir(new StringBuilder().append(externalStorageDirectory).append(this.smallDir).toString());
        clearDir(new StringBuilder().append(externalStorageDirectory).append(this.mediumDir).toString());
        clearDir(new StringBuilder().append(externalStorageDirectory).append(this.largeDir).toString());
    }

    /**
     * Both branches re-encode the bitmap as JPEG at quality 80; size 0 inserts it as a row named
     * by the key, other sizes write it to the file from getFilePath, printing and swallowing I/O
     * errors.
     */
    public final void saveBitmap(Bitmap bitmap, String url, int size) {
        String fileName = getFileName(url);
        if (size == 0) {
            SqlQueryBuilder sqlQueryBuilder = new SqlQueryBuilder(this.dbHolder.database);
            ContentValues contentValues = new ContentValues();
            contentValues.put("name", fileName);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
            contentValues.put("body", byteArrayOutputStream.toByteArray());
            sqlQueryBuilder.insertInto(this.subDir).values(contentValues).executeInsert();
            AppLog.debug();
            return;
        }
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
            byte[] bytes = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.close();
            String filePath = getFilePath(url, size);
            FileOutputStream fileOutputStream = new FileOutputStream(new File(filePath));
            // The finally closes the file even if the write throws; the exception then reaches the
            // catch clauses below.
            try {
                fileOutputStream.write(bytes);
            } finally {
                fileOutputStream.close();
            }
            AppLog.debug();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks only the small-size file, matching ImageLoader, which always requests size 1; false
     * when storage was not mounted.
     */
    public final boolean hasBitmap(String url) {
        getFileName(url);
        if (sdcardMounted) {
            String filePath = getFilePath(url, 1);
            if (!filePath.equals("")) {
                return new File(filePath).exists();
            }
        }
        return false;
    }
}
