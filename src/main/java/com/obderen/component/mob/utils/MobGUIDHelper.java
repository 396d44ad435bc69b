/*
 * Produces a device identifier that stays the same across calls by caching it in a file. getGUID
 * returns the file's content if it is non-empty. Otherwise it takes the first non-empty value
 * among OAID, IMEI, Android ID, colon-free MAC address and a dash-free random UUID, all fetched
 * from the MobSupplierAgent singleton. That value is MD5-hashed into 32 lowercase hex characters
 * and written to the file for later calls. The file sits under external storage when it is mounted
 * and under the app's files directory otherwise.
 */
package com.obderen.component.mob.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.security.MessageDigest;
import java.util.UUID;

/**
 * description: 唯一标识Id
 */
public class MobGUIDHelper {

    private static final String DEVICES_FILE_NAME = ".DEVICES";

    /**
     * 缓存目录,外部存储可用时位于SDcard下,否则位于应用私有目录下
     */
    private static final String CACHE_DEVICES_DIR = "devices/cache";

    public String getGUID(Context context) {
        String guid = readGUID(context);
        if (!TextUtils.isEmpty(guid)) {
            return guid;
        }
        // The OAID is filled in only after MobSupplierAgent.getDeviceIds has run and the SDK
        // callback has delivered it; before that this returns "" and the chain moves on.
        String id = MobSupplierAgent.getInstance().getOAID();
        if (TextUtils.isEmpty(id)) {
            id = MobSupplierAgent.getInstance().getIMEI(context);
        }
        if (TextUtils.isEmpty(id)) {
            id = MobSupplierAgent.getInstance().getAndroidId(context);
        }
        if (TextUtils.isEmpty(id)) {
            // getMacAddress returns "02:00:00:00:00:00" when nothing is found, which becomes
            // "020000000000" here and is hashed like any other id.
            id = MobSupplierAgent.getInstance().getMacAddress(context).replace(":", "");
        }
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
        }
        String md5Id = getMD5(id, false);
        // id is never empty here because the UUID step always yields a value, so the save always
        // runs.
        if (!TextUtils.isEmpty(id)) {
            saveGUID(context, md5Id);
        }
        return md5Id;
    }

    private static String getMD5(String content, boolean upperCase) {
        String result = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset; on any digest failure the method returns
            // "".
            byte[] bytes = content.getBytes();
            byte[] results = digest.digest(bytes);
            result = bytesToHex(results, upperCase);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static String bytesToHex(byte[] bytes, boolean upperCase) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            int bt = bytes[i];
            if (bt < 0) {
                // Java bytes are signed, so -1 becomes 255 here and prints as "ff".
                bt += 256;
            }
            // Pads values below 16 to two digits, e.g. 10 gives "0a", so 16 MD5 bytes always give
            // 32 characters.
            if (bt < 16) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(bt));
        }
        if (upperCase) {
            return sb.toString().toUpperCase();
        } else {
            return sb.toString().toLowerCase();
        }
    }

    /**
     * 读取GUID
     */
    private static String readGUID(Context context) {
        String ret = null;
        File file = getGUIDFile(context);
        StringBuffer sb = new StringBuffer();
        try {

            // A missing file throws FileNotFoundException, caught below, so null is returned and
            // getGUID generates a fresh id.
            InputStream in = new FileInputStream(file);
            String charsetName = "UTF-8";
            InputStreamReader inputStreamReader = new InputStreamReader(in, charsetName);
            BufferedReader reader = new BufferedReader(inputStreamReader);
            int c;
            while ((c = reader.read()) > -1) {
                sb.append((char) c);
            }
            reader.close();
            ret = sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 保存GUID
     */
    private static void saveGUID(Context context, String guid) {

        File file = getGUIDFile(context);
        try {

            // FileOutputStream replaces any previous content of the file.
            OutputStream out = new FileOutputStream(file);
            String charsetName = "UTF-8";
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(out, charsetName);
            outputStreamWriter.write(guid);
            outputStreamWriter.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 缓存文件
     */
    private static File getGUIDFile(Context context) {
        // Creates the devices/cache directory as a side effect of each call; the mkdirs result is
        // not checked, so a failed creation only surfaces as an IOException when the file is
        // opened.
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        File file;
        if (sdCardExist) {
            file = new File(Environment.getExternalStorageDirectory(), CACHE_DEVICES_DIR);
            if (!file.exists()) {
                file.mkdirs();
            }
        } else {
            file = new File(context.getFilesDir(), CACHE_DEVICES_DIR);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return new File(file, DEVICES_FILE_NAME);
    }

}
