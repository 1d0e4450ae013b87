/*
 * Downloads an HTTP response body straight into a file and reports progress while it writes. The
 * Callback framework calls parseNetworkResponse, which hands the response to saveFile. saveFile
 * creates the target folder if needed, copies the body in 2048-byte chunks and posts each running
 * total to inProgress through the OkHttpUtils delivery executor, so progress runs on that executor
 * rather than on the reading thread. Subclasses supply the other Callback methods, and the folder
 * and file name are fixed when the object is built.
 */
package com.sylavik.zk.games.base.net;

import com.dranerio.gamesdk.base.okhttp.OkHttpUtils;
import com.dranerio.gamesdk.base.okhttp.callback.Callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

public  abstract class FileCallBack extends Callback<File> {
    /**
     * 目标文件存储的文件夹路径
     */
    private String destFileDir;
    /**
     * 目标文件存储的文件名
     */
    private String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, final int id) throws Exception {
        return saveFile(response, id);
    }

    public File saveFile(Response response, final int id) throws IOException {
        InputStream finalIs = null;
        FileOutputStream fos = null;
        // Each read fills at most 2048 bytes, so a 10240-byte body gives five progress posts, the
        // last with a fraction of 1.0.
        byte[] buf = new byte[2048];
        try {
            finalIs = response.body().byteStream();
            // contentLength is -1 when the server sends no length, and the fraction passed to
            // inProgress is then negative.
            final long total = response.body().contentLength();
            File dir = new File(destFileDir);
            if (!dir.exists()) dir.mkdirs();
            File file = new File(dir, destFileName);
            fos = new FileOutputStream(file);
            long sum = 0;
            int len = 0;
            while ((len = finalIs.read(buf)) != -1) {
                sum += len;
                fos.write(buf, 0, len);
                // Copied into a final local because the Runnable runs later and must report this
                // chunk's total, not a later one.
                final long finalSum = sum;
                OkHttpUtils.getInstance().getDelivery().execute(new Runnable() {
                    @Override
                    public void run() {
                        FileCallBack.this.inProgress(finalSum * 1.0f / total, total, id);
                    }
                });

            }
            fos.flush();
            return file;
        } finally {
            try {
                response.body().close();
                if (finalIs != null) finalIs.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (fos != null) fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }


        }
    }

}
