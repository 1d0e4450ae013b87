/*
 * Converts images between byte arrays, Bitmaps and Base64 text and shows them in ImageView
 * instances. loadBase64Image decodes the Base64 text, passes the bytes to saveImageToFile, and
 * then has Glide load the written file. Every call to saveImageToFile writes the same file name,
 * so each new image replaces the previous one on disk.
 */
package com.dranerio.gamesdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {
    /**
     * byte 转 bitmap
     * @param imgView ImageView
     * @param bytes byte数据
     */
    public static void byteToBitmap(ImageView imgView, byte[] bytes) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // False means the pixel data is decoded and not only the image size; if the bytes are not
        // a decodable image the Bitmap is null and the view shows nothing.
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        imgView.setImageBitmap(bitmap);
    }

    /**
     * Bitmap 转 byte
     * @param bitmap Bitmap
     */
    public static byte[] bitmapToByte(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }
    
    /**
     * Base64 数据解析
     * @param context 上下文
     * @param base64Data Base64 编码的图片数据
     * @param imageView ImageView
     */
    public static void loadBase64Image(Context context, String base64Data, ImageView imageView) {

        byte[] decodedImage = Base64.decode(base64Data, Base64.DEFAULT);

        // 存储图片到内部存储
        File file = saveImageToFile(context, decodedImage);

        // 使用 Glide 显示图片
        Glide.with(context)
                .load(file)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }

    // 将解析后的图片数据存储到内部存储中
    public static File saveImageToFile(Context context, byte[] imageData) {
        File directory = context.getFilesDir();
        File file = new File(directory, "image.jpg");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(imageData);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
