/*
 * Converts Bitmaps to and from Base64 text and frees bitmap memory. bitmapToBase64 writes the
 * bitmap as PNG into an in-memory stream and encodes the bytes with Base64.DEFAULT, returning null
 * for a null bitmap or on an IOException, and base64ToBitmap reverses it with the same flag.
 */
package com.example.trafficmanager3.utils;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class Base64Util {
	public static void gcBitmap(Bitmap bmp) {
		if (bmp != null && !bmp.isRecycled()) {
			bmp.recycle();
			System.gc();// 提醒系统及时回收
		}
	}

	@SuppressLint("NewApi")
	public static String bitmapToBase64(Bitmap bitmap) {
		String reslut = null;
		ByteArrayOutputStream baos = null;
		if(bitmap!=null){
			try {
				baos = new ByteArrayOutputStream();
				// PNG is lossless, so the quality value of 100 does not change the output.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

				baos.flush();
				baos.close();

				byte[] bitmapBytes = baos.toByteArray();
				reslut = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
			} catch (IOException e) {
				e.printStackTrace();
			} finally{
				if(baos!=null){
					try {
						baos.close();
					} catch (IOException e) {

						e.printStackTrace();
					}
				}
			}
		}

		return reslut;
	}

	public static Bitmap base64ToBitmap(String base64Data) {
		byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
		// decodeByteArray returns null when the bytes do not form a decodable image.
		Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		return bitmap;
	}
}
