/*
 * Supplies images for Html.fromHtml, with a disk cache under external storage. A cached file,
 * named by the MD5 of the image URL, is loaded at once and scaled to the view width. Otherwise it
 * returns a URLDrawable that shows the default image and starts an AsyncTask. The task downloads,
 * saves and decodes the image, then swaps it into that URLDrawable and refreshes the TextView.
 */
package com.selvovel.libhtmlcontent.tv.lib;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.TextView;

import java.io.InputStream;

public class HtmlImageGetter implements Html.ImageGetter {
    private String TAG = "HtmlImageGetter";
    private TextView _htmlText;
    private Drawable _defaultDrawable;
    /**
     * Cache directory relative to external storage, e.g. /imgCache.
     */
    private String _imgPath;

    public HtmlImageGetter(TextView text, String imgPath, Drawable defaultDrawable) {
        this._htmlText = text;
        this._imgPath = imgPath;
        this._defaultDrawable = defaultDrawable;
    }

    /**
     * 获取HTML内容宽度，如果没有，就按手机的宽度
     */
    private int getViewWidth() {
        // Width is 0 before the view is laid out, so the screen width in pixels is used then.
        int viewWidth = this._htmlText.getWidth();
        if (viewWidth > 0) return viewWidth;
        DisplayMetrics displayMetrics = this._htmlText.getResources().getDisplayMetrics();
        viewWidth = displayMetrics.widthPixels;
        return viewWidth;
    }

    // 已缓存则直接读本地文件，否则先返回默认图并异步下载
    @Override
    public Drawable getDrawable(final String path) {
        // The same URL always maps to the same cache file; a cached file that fails to decode
        // falls through to a fresh download.
        String imgKey = MD5Utils.digest(path);
        String savePath = Environment.getExternalStorageDirectory() + this._imgPath;
        FileUtil.createPath(savePath);
        savePath = savePath + "/" + imgKey;
        if (FileUtil.exists(savePath)) {
            Drawable drawable = FileUtil.getImageDrawable(savePath, getViewWidth());
            if (drawable != null)
                return drawable;
            Log.v(TAG, "load img:" + savePath + ":null");
        }
        final URLDrawable urlDrawable = new URLDrawable(this._defaultDrawable);
        // Arguments go in this order: save path first, then URL.
        new AsyncThread(urlDrawable).execute(savePath, path);
        return urlDrawable;
    }

    private class AsyncThread extends AsyncTask<String, Integer, Drawable> {
        private URLDrawable _drawable;
        private String savePath;

        public AsyncThread(URLDrawable drawable) {
            this._drawable = drawable;
        }

        // 后台线程执行，运行在后台，不能修改UI
        @Override
        protected Drawable doInBackground(String... params) {
            // Runs on a background thread, so the blocking NetWork call and the file write are
            // allowed here.
            this.savePath = params[0];
            InputStream is = NetWork.getInputStream(params[1]);
            // 下载失败时保留默认图
            if (is == null) return null;
            // The stream is closed below because saveFile leaves it open. The result of saveFile
            // is not checked; the returned drawable comes from whatever is at savePath afterwards.
            FileUtil.saveFile(savePath, is);
            try {
                is.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return FileUtil.getImageDrawable(savePath, getViewWidth());
        }

        // 后台任务结束后在UI线程
        @Override
        protected void onPostExecute(Drawable result) {
            // Runs on the UI thread. A null result leaves the default image, since setDrawable
            // ignores null. Setting the current text again makes the TextView lay out anew, so the
            // new bounds change the line height.
            if (_drawable != null) {
                this._drawable.setDrawable(result);
                this._drawable.invalidateSelf();
                _htmlText.invalidate();
                _htmlText.setText(_htmlText.getText());
            }
        }

        @Override
        // 在后台线程调用publishProgress 刷新
        public void onProgressUpdate(Integer... values) {
        }
    }

    /**
     * Placeholder given to the TextView at parse time whose content can be replaced later. The
     * TextView sizes the image from this object's bounds, so setDrawable copies the inner bounds
     * onto it.
     */
    public class URLDrawable extends BitmapDrawable {
        private Drawable drawable;

        public URLDrawable(Drawable d) {
            setDrawable(d);
        }

        private void setDrawable(Drawable d) {
            if (d == null) return;
            this.drawable = d;
            // A drawable with no bounds gets its intrinsic size, as the default image does when
            // first wrapped.
            if (this.drawable.getBounds().isEmpty())
                this.drawable.setBounds(0, 0, this.drawable.getIntrinsicWidth(), this.drawable.getIntrinsicHeight());
            this.setBounds(this.drawable.getBounds());
        }

        @Override
        public void draw(Canvas canvas) {
            if (this.drawable != null)
                this.drawable.draw(canvas);
        }
    }

}
