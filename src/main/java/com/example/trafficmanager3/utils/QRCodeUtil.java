/*
 * Encodes text as a QR code with ZXing, paints the module matrix into a black-and-white bitmap and
 * writes it to a file as a JPEG, reporting success as a boolean.
 */
package com.example.trafficmanager3.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 二维码：用 ZXing 生成并存成图片文件
 */
public class QRCodeUtil {

    /**
     * 把 content 画成 width x height 的黑白二维码，存到 filePath，成功返回 true。
     * logo 目前调用方都传 null，不画。
     */
    public static boolean createQRImage(String content, int width, int height, Bitmap logo, String filePath) {
        // Null or empty content returns false before any file is opened.
        if (content == null || content.length() == 0) {
            return false;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // A margin of one module leaves a thin white border around the code.
        hints.put(EncodeHintType.MARGIN, 1);
        // The file is created or truncated before encoding starts, so a failed encode still leaves
        // it on disk.
        try (FileOutputStream out = new FileOutputStream(filePath)) {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major layout: pixel (x, y) sits at y * width + x. Set modules become
                    // opaque black and all others opaque white.
                    pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            // Returns whatever compress reports; 100 is the highest JPEG quality setting.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (WriterException | IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
